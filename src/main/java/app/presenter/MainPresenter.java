/*
 * Runs the main express-list screen. loadUserInfo() fetches the user, and on status 200
 * parseUserInfo() starts the list request and the avatar request, then saves the user JSON.
 * Expired-token statuses go through the base refresh, whose success calls reload() and so
 * loadUserInfo() again. parseDataList() splits the items into signed and unsigned lists, counts
 * overdue signed items instead of listing them, and hands all of it to the view. Failures end in
 * the network-error screen, the empty state or a login redirect.
 */
package app.presenter;

import app.util.AppContextHolder;

import android.text.TextUtils;

import app.express.data.ExpressItem;
import app.http.HttpCallback;
import app.log.Logger;
import app.view.ExpressListView;
import app.view.MainContract;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter<ExpressListView> implements MainContract {

	private static final String TAG = "MainPresenter";

	public void loadUserInfo() {
		Logger.debug(TAG, "loadUserInfo");

		apiClient.loadUserInfo(new HttpCallback() {
			@Override
			public void onSuccess(byte[] bytes) {
				String result = AppContextHolder.bytesToString(bytes);
				parseUserInfo(result);
			}

			@Override
			public void onFailure(int errorCode, Exception e) {
				Logger.debug(TAG, "loadUserInfo errorCode : " + errorCode);
				// 10000 (no network) shows the network error; any other failure goes to login.
				if (errorCode == 10000) {
					ExpressListView view = getView();
					if (view != null) {
						view.showNetError();
					}
				} else {
					startLogin();
				}
			}
		});
	}

	/**
	 * 解析用户信息
	 */
	public final void parseUserInfo(String result) {
		Logger.debug(TAG, "parseUserInfo");
		if (TextUtils.isEmpty(result)) {
			Logger.debug(TAG, "parseUserInfo result is empty");
			startLogin();
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			Logger.debug(TAG, "parseUserInfo status : " + status);
			if (status == 200) {
				// 加载数据列表
				apiClient.loadDataList(0, new DataListCallback(this));

				// 加载头像
				JSONObject userObject = jsonObject.getJSONObject("user");
				// The list request has already been sent by this point, so a reply without "user"
				// or "avatar" still loads the list. It skips the avatar and the save and ends in
				// the catch.
				String avatarUrl = userObject.getString("avatar");

				apiClient.loadHeadImage(avatarUrl, new AvatarCallback(this));

				// 保存用户信息
				apiClient.saveUserInfo(userObject.toString());
			} else if (status == 10003
					|| status == 403) {
				refreshToken();
			} else {
				startLogin();
			}
		} catch (JSONException e) {
			// Parse errors are only logged; this path gives the view no error and no login prompt.
			Logger.debug(TAG, "parseUserInfo parse error : " + e.getMessage());
		}
	}

	/**
	 * 解析列表
	 */
	public final void parseDataList(String result) {
		Logger.debug(TAG, "parseDataList");
		if (TextUtils.isEmpty(result)) {
			Logger.debug(TAG, "parseDataList result is empty");
			notifyListError();
			return;
		}
		ExpressListView view = getView();
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			Logger.debug(TAG, "parseDataList status : " + status);
			if (status == 200) {
				int total = 0;
				// total is optional and stays 0 when absent; it is the server's figure, not the
				// number of items parsed here.
				if (jsonObject.has("total")) {
					total = jsonObject.getInt("total");
				}

				// 已签收且未过期的快递列表
				List<ExpressItem> signedItems = new ArrayList<>();
				// 未签收的快递列表
				List<ExpressItem> unsignedItems = new ArrayList<>();
				JSONArray array = jsonObject.getJSONArray("data");

				int overdueCount = 0;
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						if (item == null) {
							continue;
						}

						// Each field is read with getString, so one item that lacks a key throws,
						// and the whole reply ends in notifyListError() with no partial list.
						ExpressItem expressItem = new ExpressItem(1);
						expressItem.id = item.getString("id");
						expressItem.title = item.getString("title");
						expressItem.comName = item.getString("comName");
						expressItem.kuaidiNum = item.getString("kuaidiNum");
						expressItem.transStatus = item.getString("transStatus");
						expressItem.transStatusName = item.getString("transStatusName");
						expressItem.lastModify = item.getString("lastModify");
						// 根据英文名称获取本地字符串
						int nameResId = AppContextHolder.getStringResId(
								"status_" + expressItem.transStatus.toLowerCase());
						// The lowercased status code names a string resource, for example
						// status_signed for SIGNED. If that resource exists, its localized text
						// replaces the server's transStatusName; otherwise the server's text
						// stays.
						if (nameResId > 0) {
							expressItem.transStatusName = AppContextHolder.context.getString(nameResId);
						}

						// SIGNED items go to signedItems unless overdue, in which case only overdueCount
						// grows. All other statuses go to unsignedItems.
						if (TextUtils.equals(expressItem.transStatus, "SIGNED")) {
							if (AppContextHolder.isOverdue(expressItem.lastModify)) {
								overdueCount++;
							} else {
								signedItems.add(expressItem);
							}
						} else {
							unsignedItems.add(expressItem);
						}
					}
				}

				// Example: one fresh SIGNED item, one overdue SIGNED item and one item with
				// another status give signedItems 1, unsignedItems 1 and overdueCount 1.
				if (view != null) {
					view.showExpressList(signedItems, unsignedItems, total, overdueCount);
				}
				return;
			} else if (status == 403
					|| status == 10003) {
				// Unlike parseUserInfo(), expired-token statuses here go straight to login without
				// trying a refresh.
				startLogin();
				return;
			}
			notifyListError();
		} catch (JSONException e) {
			Logger.debug(TAG, "parseDataList parse error : " + e.getMessage());
			notifyListError();
		}
	}

	/**
	 * Shows the empty state; it is used for non-network list failures, empty bodies, bad JSON and
	 * unknown statuses.
	 */
	public final void notifyListError() {
		ExpressListView view = getView();
		if (view != null) {
			view.showEmpty();
		}
	}

	@Override
	public void reload() {
		Logger.debug(TAG, "reload");
		loadUserInfo();
	}

	/**
	 * Shows the shared cached avatar again without a request; nothing happens if no avatar has
	 * been decoded yet.
	 */
	public void reloadHeadImage() {
		Logger.debug(TAG, "reLoadHeadImage");
		if (headBitmap != null) {
			ExpressListView view = getView();
			if (view != null) {
				view.showAvatar(headBitmap);
			}
		}
	}
}
