/*
 * Handles one bind-status poll reply for LoginPresenter and decides whether polling goes on.
 * Status 200 stops polling, shows success and saves the token. Any other status, or an empty or
 * unreadable reply, schedules the next run(). A transport failure stops polling and shows an
 * error.
 */
package app.presenter;

import app.util.AppContextHolder;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.log.Logger;
import app.view.QrCodeView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStatusCallback implements HttpCallback {

	private static final String TAG = "LoginPresenter";

	public final LoginPresenter presenter;

	public LoginStatusCallback(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(byte[] bytes) {
		String result = AppContextHolder.bytesToString(bytes);

		// 轮询
		if (TextUtils.isEmpty(result)) {
			Logger.debug(TAG, "result is empty");
			LoginPresenter.schedulePoll(presenter, 2000L);
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			Logger.debug(TAG, "status : " + status);
			if (status == 200) {
				presenter.stopPolling();
				QrCodeView view = presenter.getView();
				if (view != null) {
					view.showBindSuccess();
				}
				// Saving comes after the view update, so a JSONException raised while reading the
				// token lands in the catch below.
				presenter.saveToken(jsonObject);
			} else {
				// Keeps about 2 s between query starts: a request that took 700 ms gets the next
				// run after 1300 ms, and one that took 2500 ms gives -500, which is clamped to 0.
				int pollingDelay =
						2000 - (int) (System.currentTimeMillis() - presenter.lastQueryTime);
				Logger.debug(TAG, "pollingDelay : " + pollingDelay);
				LoginPresenter.schedulePoll(presenter, pollingDelay < 0 ? 0 : pollingDelay);
			}
		} catch (JSONException e) {
			Logger.error(TAG, "json error : " + e.getMessage());
			LoginPresenter.schedulePoll(presenter, 2000L);
		}
	}

	@Override
	public void onFailure(int errorCode, Exception e) {
		Logger.debug(TAG, "queryBindStatus onFailure errorCode : " + errorCode);

		presenter.stopPolling();

		if (errorCode == 10000) {
			LoginPresenter.showNetError(presenter);
		} else {
			QrCodeView view = presenter.getView();
			if (view != null) {
				view.showBindFailed();
			}
		}
	}
}
