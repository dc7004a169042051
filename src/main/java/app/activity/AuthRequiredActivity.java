/*
 * Base screen for pages that need a signed-in user. It creates a presenter once the base activity
 * has set up its layout, attaches itself as the view, and drops the presenter's weak view
 * reference on destroy. When the token expires, it clears stored user data through the presenter,
 * opens the login screen with an error message and finishes every tracked activity.
 */
package app.activity;

import android.content.Intent;
import android.os.Bundle;

import app.base.BaseActivity;
import app.base.MvpView;
import app.presenter.BasePresenter;

import com.heytap.wearable.expressassistant.R;
import com.heytap.wearable.expressassistant.activity.LoginActivity;

import java.lang.ref.WeakReference;

public abstract class AuthRequiredActivity<T extends BasePresenter> extends BaseActivity implements MvpView {

    public T presenter;

    @Override
    public void showNetError() {
    }

    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, which has already called initViews, so presenter is
        // still null inside initViews.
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
        presenter.removeUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("err_token", getString(R.string.token_invalid_msg));
        startActivity(intent);
        finish();
        finishAll();
    }
}
