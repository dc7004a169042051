/*
 * Shared base for presenters: it holds the view weakly, owns one CommonModel client and refreshes
 * the token with a retry cap. refreshToken() asks the server for a new token, and parseToken()
 * saves it and calls the subclass's reload(). Every other outcome of parseToken() ends in
 * startLogin(), which tells the attached view its token expired. headBitmap is static, so an
 * avatar decoded for one presenter is visible to all of them.
 */
package app.presenter;

import app.util.AppContextHolder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.base.MvpView;
import app.http.HttpCallback;
import app.log.Logger;
import app.model.CommonModel;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePresenter<V extends MvpView> {
	private static final String TAG = "CommonPresenter";

	public CommonModel apiClient = new CommonModel();

	/**
	 * Weak, so a pending HTTP callback does not keep the view alive; getView() returns null before
	 * attachView() or once the view is collected.
	 */
	public WeakReference<V> viewRef;
	/**
	 * Counts refresh attempts since the last success; a parsed token or a no-network failure
	 * resets it to 0.
	 */
	public int refreshCount = 0;

	public static Bitmap headBitmap;

	/**
	 * 绑定View
	 *
	 * @param view view
	 */
	public void attachView(V view) {
		viewRef = new WeakReference<>(view);
	}

	/**
	 * 刷新token
	 */
	public void refreshToken() {
		Logger.debug(TAG, "refreshToken refreshCount = " + refreshCount);

		// The first two calls without a reset raise the count to 1 and 2; the third call sees 2
		// and goes to login instead of refreshing.
		if (refreshCount == 2) {
			startLogin();
			return;
		}
		refreshCount++;
		apiClient.refreshToken(new HttpCallback() {

			@Override
			public void onSuccess(byte[] bytes) {
				String result = AppContextHolder.bytesToString(bytes);
				parseToken(result);
			}

			@Override
			public void onFailure(int errorCode, Exception e) {
				Logger.debug(TAG, "refreshToken errorCode : " + errorCode);
				// 10000 is handled as no network: the counter is reset so this attempt does not
				// count against the cap, and no login is forced.
				if (errorCode == 10000) {
					// 网络异常，重置刷新token标记
					Logger.debug(TAG, "no network");
					refreshCount = 0;
					return;
				}
				startLogin();
			}
		});
	}

	/**
	 * 解析token
	 */
	public final void parseToken(String result) {
		Logger.debug(TAG, "parseToken");
		if (TextUtils.isEmpty(result)) {
			Logger.debug(TAG, "parseToken result is empty");
			startLogin();
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			Logger.debug(TAG, "parseToken status : " + status);
			if (status == 200) {
				JSONObject data = jsonObject.getJSONObject("data");
				String token = data.getString("token");
				apiClient.saveToken(token);
				// Reset before reload() so a token expiry during the reload gets a fresh pair of
				// refresh attempts.
				refreshCount = 0;
				reload();
			} else {
				startLogin();
			}
		} catch (JSONException e) {
			Logger.debug(TAG, "parseToken parse error : " + e.getMessage());
			startLogin();
		}
	}

	/**
	 * 重新加载数据
	 */
	public abstract void reload();

	/**
	 * 清除用户信息
	 */
	public void removeUserInfo() {
		Logger.debug(TAG, "removeUserInfo");
		apiClient.removeUserInfo();
	}

	/**
	 * 验证失败需要重新登陆
	 */
	public void startLogin() {
		Logger.debug(TAG, "startLoginActivity");
		V view = getView();
		if (view != null) {
			view.onTokenExpired();
		}
	}

	public V getView() {
		return viewRef != null ? viewRef.get() : null;
	}
}
