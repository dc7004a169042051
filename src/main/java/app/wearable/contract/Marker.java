/*
 * Declares an empty interface that adds no methods to any type that implements it.
 */
package app.wearable.contract;

public interface Marker {
}
