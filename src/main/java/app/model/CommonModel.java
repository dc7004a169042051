/*
 * Data access for a signed-in user. It reads the stored secret key and token once at construction,
 * builds request URLs that carry the token and hands them to HttpManager with the caller's
 * callback. The token is kept encrypted in preferences under an entry whose name is the secret key
 * string itself, and user info under a fixed name, both encrypted with that key. Requests that
 * need a token fail at once with code 403 when it is empty.
 */
package app.model;

import android.content.Context;
import android.text.TextUtils;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.log.Logger;
import app.util.AppContextHolder;

public class CommonModel {

    /**
     * Cached at construction; this instance sees a later change only through its own saveToken.
     */
    public String token;
    public String secretKey;

    public CommonModel() {
        Context context = AppContextHolder.context;
        secretKey = AppContextHolder.getPreference(context, "secret_key");
        // The preference name is the key's value, matching how LoginModel.saveEncryptedToken and
        // saveToken write the token.
        token = AppContextHolder.decrypt(AppContextHolder.getPreference(context, secretKey), secretKey);
    }

    public String getSavedUserInfo() {
        return AppContextHolder.decrypt(AppContextHolder.getPreference(AppContextHolder.context, "user_info_key"), secretKey);
    }


    public void refreshToken(HttpCallback callback) {
        Logger.debug("CommonModel","refreshToken");
        Logger.debug("ExpressAssistantApi", "queryNewToken");
        // A null callback is only logged and an empty token is reported synchronously on the
        // caller's thread; otherwise the result arrives later on an HttpManager thread.
        if (callback == null) {
            Logger.debug("ExpressAssistantApi", "callback is null!");
        } else if (TextUtils.isEmpty(token)) {
            callback.onFailure(403, null);
        } else {
            StringBuffer buffer = new StringBuffer("https://sso.kuaidi100.com/sso/openapi/login.do?method=refreshtoken")
                    .append("&key=").append("YOUR_APP_KEY").append("&token=").append(token);
            HttpManager.getInstance().request(buffer.toString(), callback);
        }
    }


    public void loadUserInfo(HttpCallback callback) {
        Logger.debug("CommonModel","loadUserInfo");
        Logger.debug("ExpressAssistantApi", "queryUserInfo");
        if (callback == null) {
            Logger.debug("ExpressAssistantApi", "callback is null!");
        } else if (TextUtils.isEmpty(token)) {
            callback.onFailure(403, null);
        } else {
            StringBuffer buffer = new StringBuffer("https://sso.kuaidi100.com/sso/openapi/userapi.do?method=getuserinfo")
                    .append("&token=").append(token).append("&platform=").append("ACME");
            HttpManager.getInstance().request(buffer.toString(), callback);
        }
    }


    public void saveUserInfo(String userInfo) {
        Logger.debug("CommonModel","saveUserInfo");
        // Skipped when there is nothing to save or no key to encrypt with.
        if (!TextUtils.isEmpty(userInfo) && !TextUtils.isEmpty(secretKey)) {
            userInfo = AppContextHolder.encrypt(userInfo, secretKey);
            AppContextHolder.savePreference(AppContextHolder.context, "user_info_key", userInfo);
        }
    }


    public void loadHeadImage(String headUrl, HttpCallback callback) {
        Logger.debug("CommonModel","loadHeadImage");
        Logger.debug("ExpressAssistantApi", "queryHeadImage");
        // The URL is fetched exactly as given and needs no token.
        if (!TextUtils.isEmpty(headUrl) && callback != null) {
            HttpManager.getInstance().request(headUrl, callback);
        } else {
            Logger.debug("ExpressAssistantApi", "headUrl or callback is null!");
        }
    }


    /**
     * Removes the token entry and the user info, but leaves the secret_key entry and the in-memory
     * token field as they are.
     */
    public void removeUserInfo() {
        Logger.debug("CommonModel","removeUserInfo");
        AppContextHolder.removePreference(AppContextHolder.context, secretKey);
        AppContextHolder.removePreference(AppContextHolder.context, "user_info_key");
    }


    public void loadDataList(int pageNum, HttpCallback callback) {
        Logger.debug("CommonModel","loadDataList");
        Logger.debug("ExpressAssistantApi", "queryExpressAssistantList pageNum:" + pageNum);
        if (callback == null) {
            Logger.debug("ExpressAssistantApi", "callback is null!");
        } else if (TextUtils.isEmpty(token)) {
            callback.onFailure(403, null);
        } else {
            // The page size is fixed at 20; for pageNum 3 the query ends with
            // &pageNum=3&pageSize=20.
            StringBuffer buffer = new StringBuffer("https://m.kuaidi100.com/apicenter/third/api.do?method=myquerylist")
                    .append("&token=").append(token).append("&pageNum=").append(pageNum).append("&pageSize=").append(20);
            HttpManager.getInstance().request(buffer.toString(), callback);
        }
    }


    public void loadDetailInfo(String id, String kuaidiNum, HttpCallback callback) {
        Logger.debug("CommonModel","loadDetailInfo");
        Logger.debug("ExpressAssistantApi", "queryExpressAssistantDetail");
        // Argument checks come before the token check, so missing arguments are only logged with
        // no callback, while a missing token gets 403.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(kuaidiNum) && callback != null) {
            if (TextUtils.isEmpty(token)) {
                callback.onFailure(403, null);
            } else {
                StringBuffer buffer = new StringBuffer("https://m.kuaidi100.com/apicenter/third/api.do?method=queryById")
                        .append("&token=").append(token).append("&id=").append(id).append("&kuaidiNum=").append(kuaidiNum);
                HttpManager.getInstance().request(buffer.toString(), callback);
            }
        } else {
            Logger.debug("ExpressAssistantApi", "id or kuaidiNum or callback is null!");
        }
    }


    public void saveToken(String tempToken) {
        Logger.debug("CommonModel","saveToken");
        if (!TextUtils.isEmpty(tempToken)) {
            // The field is updated first, so later requests from this instance use the new token;
            // it is then stored under the preference named by secretKey.
            token = tempToken;
            String encryptToken = AppContextHolder.encrypt(token, secretKey);
            AppContextHolder.savePreference(AppContextHolder.context, secretKey, encryptToken);
        }
    }
}
