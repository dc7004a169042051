/*
 * Loads one express item's detail by id and number and maps the server reply onto the detail view.
 * The id and number stay in fields so that reload(), which the base class calls after a token
 * refresh, can repeat the same request. Empty bodies, a data value of "null" and malformed JSON
 * show the no-detail state, and expired-token statuses trigger a refresh. Anything else shows a
 * generic error.
 */
package app.presenter;

import app.util.AppContextHolder;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.log.Logger;
import app.view.ExpressDetailView;
import app.view.ItemDetailContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailPresenter extends BasePresenter<ExpressDetailView> implements ItemDetailContract {

	private static final String TAG = "ItemDetailPresenter";

	/**
	 * Last requested id and number; both are null until loadDetail() runs, and reload() passes
	 * them on as they are.
	 */
	public String itemId;
	public String itemNumber;

	public void loadDetail(final String id, final String number) {
		Logger.debug(TAG, "id : " + id + " \uff0cnumber:" + number);
		itemId = id;
		itemNumber = number;
		apiClient.loadDetailInfo(itemId, itemNumber, new HttpCallback() {
			@Override
			public void onSuccess(byte[] bytes) {
				String result = AppContextHolder.bytesToString(bytes);
				ExpressDetailView view = getView();
				if (TextUtils.isEmpty(result)) {
					showEmpty(ItemDetailPresenter.this);
					return;
				}

				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.getInt("status");
					if (status == 200) {
						String data = jsonObject.getString("data");
						// An empty string and the text "null" both count as no detail, so they are
						// checked before the value is parsed as an array.
						if (TextUtils.isEmpty(data) || TextUtils.equals(data, "null")) {
							showEmpty(ItemDetailPresenter.this);
							return;
						}
						JSONArray content = new JSONArray(data);
						// Only the first element is shown. An empty array falls through to the
						// status checks below, and with status 200 it ends in showError().
						if (content.length() > 0) {
							JSONObject item = content.getJSONObject(0);
							if (view != null) {
								view.showDetail(item);
							}
							return;

						}
					}

					if (status == 10003
							|| status == 403) {
						refreshToken();
						return;
					}
					if (view != null) {
						view.showError();
					}
				} catch (JSONException e) {
					Logger.debug(TAG, "json parse error : " + e.getMessage());
					showEmpty(ItemDetailPresenter.this);
				}
			}

			@Override
			public void onFailure(int errorCode, Exception e) {
				Logger.debug(TAG, "errorCode : " + errorCode);
				ExpressDetailView view = getView();
				if (view == null) {
					return;
				}
				if (errorCode == 10000) {
					view.showNetError();
					return;
				}
				view.showError();
			}
		});
	}

	public static void showEmpty(ItemDetailPresenter presenter) {
		ExpressDetailView view = presenter.getView();
		if (view != null) {
			view.showNoDetail();
		}
	}

	@Override
	public void reload() {
		Logger.debug(TAG, "reload");
		loadDetail(itemId, itemNumber);
	}
}
