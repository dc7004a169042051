/*
 * Receives avatar image bytes for a MainPresenter and decodes them into the bitmap that every
 * presenter shares through BasePresenter.headBitmap. It then pushes that bitmap to the list view
 * if one is still attached.
 */
package app.presenter;

import android.graphics.BitmapFactory;

import app.http.HttpCallback;
import app.log.Logger;
import app.view.ExpressListView;

public class AvatarCallback implements HttpCallback {

	private static final String TAG = "MainPresenter";

	public final MainPresenter presenter;

	public AvatarCallback(MainPresenter mainPresenter) {
		this.presenter = mainPresenter;
	}

	@Override
	public void onSuccess(byte[] bytes) {
		// Null or empty payloads leave the bitmap that was cached earlier untouched.
		if (bytes == null || bytes.length == 0) {
			Logger.debug(TAG, "loadUserInfo bytes is empty");
			return;
		}

		BasePresenter.headBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		ExpressListView view = presenter.getView();
		if (view != null) {
			view.showAvatar(BasePresenter.headBitmap);
		}
	}

	@Override
	public void onFailure(int errorCode, Exception e) {
		Logger.debug(TAG, "loadImageHead errorCode : " + errorCode);
	}
}
