/*
 * Does the same decode-and-cache step as the list screen's avatar callback, but for UserPresenter.
 * Decoded bytes replace the shared BasePresenter.headBitmap and go to the user-info view if one is
 * attached; failures are only logged.
 */
package app.presenter;

import android.graphics.BitmapFactory;

import app.http.HttpCallback;
import app.log.Logger;
import app.view.UserInfoView;

public class HeadImageCallback implements HttpCallback {

	private static final String TAG = "UserPresenter";

	public final UserPresenter presenter;

	public HeadImageCallback(UserPresenter userPresenter) {
		this.presenter = userPresenter;
	}

	@Override
	public void onSuccess(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			Logger.debug(TAG, "loadUserInfo bytes is empty");
			return;
		}

		// decodeByteArray returns null for bytes it cannot decode as an image, and that null is
		// then stored as the shared bitmap.
		BasePresenter.headBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		UserInfoView view = presenter.getView();
		if (view != null) {
			view.showAvatar(BasePresenter.headBitmap);
		}
	}

	@Override
	public void onFailure(int errorCode, Exception e) {
		Logger.debug(TAG, "onFailure errorCode : " + errorCode);
	}
}
