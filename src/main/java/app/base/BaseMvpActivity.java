/*
 * Same presenter lifecycle as the signed-in base screen, but with app.base.BasePresenter: the
 * presenter is created and attached after layout and initViews, and detached on destroy so its
 * getView returns null afterwards.
 */
package app.base;

import android.os.Bundle;

import java.lang.ref.WeakReference;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements MvpView {

    public T presenter;

    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If createPresenter returns null, the next line throws.
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detach this view from the presenter
        WeakReference<?> viewRef = presenter.viewRef;
        if (viewRef != null) {
            viewRef.clear();
            presenter.viewRef = null;
        }
    }

    @Override
    public void onTokenExpired() {
    }
}
