/*
 * Fills the user-info screen. loadLocalUserInfo() first shows the user JSON saved earlier, then
 * reload() fetches a fresh copy, saves it and shows it again with an avatar request.
 * parseUserInfo() turns saved or fetched user JSON into a nickname and an avatar, using the shared
 * cached bitmap when one exists. Expired-token statuses go through the base refresh, whose success
 * calls reload() once more.
 */
package app.presenter;

import app.util.AppContextHolder;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.log.Logger;
import app.view.UserContract;
import app.view.UserInfoView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPresenter extends BasePresenter<UserInfoView> implements UserContract {

	private static final String TAG = "UserPresenter";

	public void loadLocalUserInfo() {
		Logger.debug(TAG, "loadLocalUserInfo");
		String userInfo = apiClient.getSavedUserInfo();
		try {
			// With false, the avatar is fetched only if no bitmap is cached. reload() below
			// fetches from the server whether or not this parse succeeded.
			parseUserInfo(userInfo, false);
		} catch (JSONException e) {
			Logger.debug(TAG, "loadLocalUserInfo json parse error : " + e.getMessage());
		}

		reload();
	}

	public final void parseUserInfo(String userInfo, boolean loadImage) throws JSONException {
		Logger.debug(TAG, "paresUserInfo");
		UserInfoView view = getView();
		// No saved user is treated as logged out.
		if (TextUtils.isEmpty(userInfo)) {
			Logger.debug(TAG, "userInfo is empty");
			if (view != null) {
				view.onLoggedOut();
			}
			return;
		}

		JSONObject userObject = new JSONObject(userInfo);
		String imageUrl = userObject.getString("avatar");
		String realName = userObject.getString("realname");
		String name = userObject.getString("name");
		// realname falls back to name when it is empty or the text "null".
		if (TextUtils.isEmpty(realName) || TextUtils.equals(realName, "null")) {
			realName = name;
		}

		// Names longer than 11 characters are cut: a 15-character name becomes its first 11
		// characters plus "...", 14 in total.
		if (realName.length() > 11) {
			realName = realName.substring(0, 11) + "...";
		}

		Logger.debug(TAG, "realName:" + realName);
		if (view != null) {
			view.showNickname(realName);
		}

		if (headBitmap != null) {
			if (view != null) {
				view.showAvatar(headBitmap);
			}
		} else {
			// Without a cached bitmap the avatar is always fetched, even when the caller passed
			// false.
			loadImage = true;
		}

		if (!loadImage) {
			return;
		}

		// 加载头像
		Logger.debug(TAG, "loadHeadImage");
		apiClient.loadHeadImage(imageUrl, new HeadImageCallback(this));
	}

	@Override
	public void reload() {
		Logger.debug(TAG, "reload");
		// The view is captured now, so the callback reports to the view that was attached when the
		// request began.
		final UserInfoView infoView = getView();
		apiClient.loadUserInfo(new HttpCallback() {

			@Override
			public void onSuccess(byte[] bytes) {
				String result = AppContextHolder.bytesToString(bytes);
				if (TextUtils.isEmpty(result)) {
					Logger.debug(TAG, "loadUserInfo result is empty");

					if (infoView != null) {
						infoView.onLoggedOut();
					}
					return;
				}

				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.getInt("status");
					Logger.debug(TAG, "parseUserInfo status : " + status);
					if (status == 200) {
						JSONObject userObject = jsonObject.getJSONObject("user");
						apiClient.saveUserInfo(userObject.toString());
						// Passing true always requests the avatar, which refreshes the shared
						// cached bitmap after each fetch.
						parseUserInfo(userObject.toString(), true);
					} else if (status == 10003
							|| status == 403) {
						refreshToken();
					} else {
						startLogin();
					}
				} catch (JSONException e) {
					Logger.debug(TAG, "json parse error : " + e.getMessage());
				}
			}

			@Override
			public void onFailure(int errorCode, Exception e) {
				// Every failure code shows the network error; there is no login redirect here.
				Logger.debug(TAG, "errorCode : " + errorCode);
				if (infoView != null) {
					infoView.showNetError();
				}
			}
		});
	}
}
