/*
 * Drives QR-code login: loadQrCode() fetches a code image, shows it and starts polling the bind
 * status on a dedicated HandlerThread. The presenter is itself the Runnable posted to that thread.
 * Each run() sends one status query, and its LoginStatusCallback decides whether to post the next
 * run. A code older than 60 s is reported invalid and polling stops. onDestroy() quits the thread
 * and nulls the handler and thread, which are not rebuilt afterwards.
 */
package app.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.base.BasePresenter;
import app.http.HttpCallback;
import app.log.Logger;
import app.model.LoginModel;
import app.view.LoginContract;
import app.view.QrCodeView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<QrCodeView> implements LoginContract, Runnable {

	private static final String TAG = "LoginPresenter";
	public LoginModel loginApi = new LoginModel();

	/**
	 * Null if the looper could not be obtained, or after onDestroy(); every post checks for that.
	 */
	public Handler pollHandler;
	public HandlerThread pollThread;
	/**
	 * Set by stopPolling() and onDestroy() and cleared by startPolling(); while it is true, run()
	 * returns early without querying.
	 */
	public boolean stopped;
	/**
	 * Start time of the current status query; the callback uses it to keep about 2 s between query
	 * starts.
	 */
	public long lastQueryTime;
	/**
	 * Time the current QR code was loaded; run() measures the 60 s validity window from it.
	 */
	public long pollStartTime;

	public LoginPresenter() {
		pollThread = new HandlerThread("QueryBindStateThread");
		pollThread.start();
		// getLooper() waits until the started thread has prepared its looper and returns null only
		// if the thread is no longer alive.
		Looper looper = pollThread.getLooper();
		if (looper != null) {
			pollHandler = new Handler(looper);
		}
	}

	/**
	 * Static helper for the status callback: it posts this presenter's run() after delay ms and
	 * does nothing once the handler is gone.
	 */
	public static void schedulePoll(LoginPresenter presenter, long delay) {
		Handler handler = presenter.pollHandler;
		if (handler != null) {
			handler.postDelayed(presenter, delay);
		}
	}

	public void loadQrCode() {
		Logger.debug(TAG, "loadQrCode");
		loginApi.generateUuid();
		loginApi.loadQrCode(new HttpCallback() {
			@Override
			public void onSuccess(byte[] bytes) {
				if (bytes != null && bytes.length > 0) {
					// A null bitmap means the bytes could not be decoded as an image; this is
					// shown the same way as an empty body.
					final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					if (bitmap == null) {
						showLoadError(LoginPresenter.this);
						return;
					}

					// 设置开始查询的时间
					pollStartTime = System.currentTimeMillis();
					// 轮询登录状态
					startPolling();

					QrCodeView view = getView();
					if (view != null) {
						view.showQrCode(bitmap);
					}
				} else {
					showLoadError(LoginPresenter.this);
				}
			}

			@Override
			public void onFailure(int errorCode, Exception e) {
				Logger.debug(TAG, "onFailure errorCode : " + errorCode);
				if (errorCode == 10000) {
					showNetError(LoginPresenter.this);
				} else {
					showLoadError(LoginPresenter.this);
				}
			}
		});
	}

	public void onDestroy() {
		Logger.debug(TAG, "onDestroy");
		stopped = true;
		if (pollHandler != null) {
			pollHandler.removeCallbacks(this);
			pollHandler = null;
		}
		if (pollThread != null) {
			pollThread.quit();
			pollThread = null;
		}
	}

	/**
	 * Posts run() at once. It is called after a QR code loads and has no effect once onDestroy()
	 * has nulled the handler.
	 */
	public void startPolling() {
		Logger.debug(TAG, "startPollingQuery");
		stopped = false;
		if (pollHandler != null) {
			pollHandler.post(this);
		}
	}

	public void stopPolling() {
		Logger.debug(TAG, "stopPollingQuery");
		stopped = true;
		if (pollHandler != null) {
			pollHandler.removeCallbacks(this);
		}
	}

	@Override
	public void run() {
		// Checked before stopped: once 60000 ms (60 s) have passed since the QR code loaded,
		// showQrInvalid() is shown even if polling was stopped.
		if (System.currentTimeMillis() - pollStartTime > 60000L) {
			// 超过扫描时间
			stopPolling();
			QrCodeView view = getView();
			if (view != null) {
				view.showQrInvalid();
			}
			return;
		}
		if (stopped) {
			Logger.debug(TAG, "polling already stop");
			return;
		}

		// Recorded before the request so the callback can subtract the round trip from the 2 s
		// interval.
		lastQueryTime = System.currentTimeMillis();
		Logger.debug(TAG, "queryBindStatus");
		loginApi.queryBindStatus(new LoginStatusCallback(this));
	}

	/**
	 * Expects a reply shaped as {data:{token}}; a missing key throws JSONException to the caller.
	 */
	public final void saveToken(JSONObject object) throws JSONException {
		if (object == null) {
			Logger.debug(TAG, "saveToken object is null");
			return;
		}
		JSONObject data = object.getJSONObject("data");
		String token = data.getString("token");
		loginApi.saveEncryptedToken(token);
	}

	public static void showNetError(LoginPresenter presenter) {
		QrCodeView view = presenter.getView();
		if (view != null) {
			view.showNetError();
		}
	}

	/**
	 * A load failure is shown as the expired-QR state.
	 */
	public static void showLoadError(LoginPresenter presenter) {
		QrCodeView view = presenter.getView();
		if (view != null) {
			view.showQrExpired();
		}
	}
}
