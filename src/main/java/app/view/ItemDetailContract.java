/*
 * Declares an empty interface that has no methods, constants or nested types.
 */
package app.view;

public interface ItemDetailContract {
}
