/*
 * Holds its view only weakly, so getView yields null when no view was attached, after detach, or
 * once the view is collected; callers must check.
 */
package app.base;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends MvpView> {
    public WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public V getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }
}
