/*
 * Handles the reply to MainPresenter's list request: the raw bytes become a string that is passed
 * to parseDataList(), and failures go either to the network-error screen or to the empty-list
 * state.
 */
package app.presenter;

import app.util.AppContextHolder;

import app.http.HttpCallback;
import app.log.Logger;
import app.view.ExpressListView;

public class DataListCallback implements HttpCallback {

	private static final String TAG = "MainPresenter";

	public final MainPresenter presenter;

	public DataListCallback(MainPresenter mainPresenter) {
		this.presenter = mainPresenter;
	}

	@Override
	public void onSuccess(byte[] bytes) {
		String result = AppContextHolder.bytesToString(bytes);
		// An empty string still goes to parseDataList(), which shows the empty state for it.
		presenter.parseDataList(result);
	}

	@Override
	public void onFailure(int errorCode, Exception e) {
		Logger.debug(TAG, "loadDataList errorCode : " + errorCode);
		// 10000 (no network) shows the network error; other failures show the empty-list state.
		if (errorCode == 10000) {
			ExpressListView view = presenter.getView();
			if (view != null) {
				view.showNetError();
			}
		} else {
			presenter.notifyListError();
		}
	}
}
