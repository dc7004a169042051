/*
 * Callbacks that every view gives its presenter for network failure and expired login tokens.
 */
package app.base;

public interface MvpView {
    void showNetError();

    void onTokenExpired();
}
