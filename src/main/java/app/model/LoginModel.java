/*
 * Steps for QR-code sign-in. generateUuid creates the session id that loadQrCode and
 * queryBindStatus send, so it must run first or both calls only log. saveEncryptedToken then makes
 * a new random AES key and stores its hex form under secret_key. It stores the encrypted token
 * under a preference named by that hex string, which is where CommonModel later looks.
 */
package app.model;

import android.content.Context;
import android.text.TextUtils;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.log.Logger;
import app.util.AppContextHolder;
import app.util.StringBuilderUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.KeyGenerator;

public class LoginModel {

    public String uuid;

    public LoginModel() {
    }

    public void loadQrCode(HttpCallback callback) {
        Logger.debug("LoginModel","loadQrCode ");
        Logger.debug("ExpressAssistantApi", "queryQrCode");
        if (!TextUtils.isEmpty(uuid) && callback != null) {
            // The current time in milliseconds is appended as _t, so each QR request URL differs.
            StringBuffer buffer = new StringBuffer("https://sso.kuaidi100.com/sso/twocode.do?method=logincode")
                    .append("&key=").append("YOUR_APP_KEY").append("&uuid=").append(uuid).append("&_t=")
                    .append(System.currentTimeMillis());
            HttpManager.getInstance().request(buffer.toString(), callback);
        } else {
            Logger.debug("ExpressAssistantApi", "uuid or callback is null!");
        }
    }

    public void queryBindStatus(HttpCallback callback) {
        Logger.debug("LoginModel",StringBuilderUtil.newBuilder("queryBindStatus mUuid：").append(uuid).toString());
        Logger.debug("ExpressAssistantApi", "queryBindStatus");
        if (!TextUtils.isEmpty(uuid) && callback != null) {
            // The same uuid is sent here as siid.
            StringBuffer buffer = new StringBuffer("https://sso.kuaidi100.com/sso/openapi/logincode/wait?")
                    .append("&key=").append("YOUR_APP_KEY").append("&siid=").append(uuid);
            HttpManager.getInstance().request(buffer.toString(), callback);
        } else {
            Logger.debug("ExpressAssistantApi", "uuid or callback is null!");
        }
    }


    public void saveEncryptedToken(String token) {
        Logger.debug("LoginModel","saveUserInfo");
        String secretKey;
        try {
            SecureRandom random = new SecureRandom();
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // 128 bits gives 16 key bytes, so the hex string below is 32 characters long.
            generator.init(128, random);
            byte[] encoded = generator.generateKey().getEncoded();
            if (encoded == null) {
                secretKey = "";
            } else {
                // hex-encode the generated key
                StringBuffer buffer = new StringBuffer(encoded.length * 2);
                for (int i = 0; i < encoded.length; i++) {
                    // Splits each byte into two nibbles. For byte -89 (0xA7), -89 >> 4 is -6 and &
                    // 0xf turns that into 10, giving A, while -89 & 0xf is 7, giving 7.
                    buffer.append("0123456789ABCDEF".charAt(encoded[i] >> 4 & 0xf));
                    buffer.append("0123456789ABCDEF".charAt(encoded[i] & 0xf));
                }
                secretKey = buffer.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.error("AesUtil",
                    StringBuilderUtil.newBuilder("generateKey exception msg : ").append(e.getMessage()).toString());
            secretKey = null;
        }
        // Without a key nothing is saved, so any earlier secret_key entry and token stay in place.
        if (TextUtils.isEmpty(secretKey)) {
            Logger.debug("LoginModel","key is empty");
            return;
        }
        Context context = AppContextHolder.context;
        // Every call makes a new key and overwrites secret_key, so CommonModel no longer finds
        // entries written under an earlier key's name.
        AppContextHolder.savePreference(
                context,
                "secret_key",
                secretKey);
        // An empty token still stores the new key but writes no token entry.
        if (!TextUtils.isEmpty(token)) {
            AppContextHolder.savePreference(context,
                    secretKey,
                    AppContextHolder.encrypt(token, secretKey));
        }
    }


    public void generateUuid() {
        uuid = UUID.randomUUID().toString();
        Logger.debug("LoginModel",StringBuilderUtil.newBuilder("generateUuid mUuid : ").append(uuid).toString());
    }
}
