/*
 * Static helpers with no instances. Most of them read the static context, so it must be set before
 * they run; the preference, dpToPx and window helpers take their Context or Activity as an
 * argument instead. encrypt and decrypt share one byte layout: the IV, then the cipher text with
 * its tag. isOverdue and formatTime share one parser for the server's time text. Failures in
 * crypto, parsing and package lookup are logged or swallowed and come back as null, false or an
 * empty array.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.log.Logger;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the application context and the small helpers that screens and models share: preferences,
 * AES with the hex key that LoginModel generates, network and permission checks, time formats.
 */
public class AppContextHolder {

    private static final String TAG = "AppContextHolder";
    /**
     * Every preference helper opens this one file, so renaming it leaves earlier values behind
     * unread.
     */
    private static final String PREFERENCES = "express_assistant";
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long FAST_CLICK_INTERVAL = 500L;
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long OVERDUE_MILLIS = 7L * 24 * 60 * 60 * 1000;
    /**
     * The GCM nonce size in bytes. encrypt writes this many bytes before the cipher text and
     * decrypt reads the same count back, so the two must agree.
     */
    private static final int IV_LENGTH = 12;

    /**
     * The application context, set by BaseApp.onCreate.
     */
    public static Context context;

    /**
     * One timestamp is shared by every caller, so a tap let through on one screen also blocks a
     * tap on another within the interval. The value 0 means no tap yet, and the tests set it back
     * to 0.
     */
    public static long lastClickTime;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void savePreference(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right afterwards already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void removePreference(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * True when this call comes within FAST_CLICK_INTERVAL of the last one that was let through.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Blocked calls leave lastClickTime alone, so the window runs from the last accepted tap.
        // If a tap is accepted at 1000, a call at 1300 returns true; a call at 1600, 600 ms later,
        // returns false and moves the mark to 1600.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Encrypts with AES-GCM under the hex key; the result is Base64 of the IV and the cipher text.
     * Null or empty input gives null.
     */
    public static String encrypt(String plainText, String hexKey) {
        if (TextUtils.isEmpty(plainText) || TextUtils.isEmpty(hexKey)) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV on each call makes equal texts encrypt differently; GCM must never
            // reuse an IV under the same key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The hex key is decoded on every call. 32, 48 or 64 hex characters give an AES-128,
            // 192 or 256 key. Other lengths make init throw, and non-hex text makes parseInt
            // throw; both are caught below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hexToBytes(hexKey), "AES"), new GCMParameterSpec(128, iv));
            // doFinal appends the 128-bit tag, so the result is 16 bytes longer than the UTF-8
            // input.
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // The layout is the IV, then the cipher text with its tag. A 5-byte text gives 12 + 5
            // + 16 = 33 bytes, which is 44 Base64 characters.
            byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return Base64.getEncoder().encodeToString(result);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.error(TAG, "encrypt exception msg : " + e.getMessage());
            return null;
        }
    }

    /**
     * Reverses encrypt; null or empty input, a wrong key or damaged text gives null.
     */
    public static String decrypt(String cipherText, String hexKey) {
        if (TextUtils.isEmpty(cipherText) || TextUtils.isEmpty(hexKey)) {
            return null;
        }
        try {
            byte[] data = Base64.getDecoder().decode(cipherText);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is taken from the first 12 bytes. Input shorter than that makes
            // GCMParameterSpec throw IllegalArgumentException, which is caught below.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hexToBytes(hexKey), "AES"),
                    new GCMParameterSpec(128, data, 0, IV_LENGTH));
            // doFinal checks the tag before returning anything, so a different key or any altered
            // byte throws AEADBadTagException rather than giving wrong text.
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.error(TAG, "decrypt exception msg : " + e.getMessage());
            return null;
        }
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte comes from two hex digits, and an odd last digit is dropped. The cast
            // keeps the low 8 bits, so "0aff" gives 10 and -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The id of the app's string resource of that name, 0 when there is none.
     */
    public static int getStringResId(String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * True when the server time lies more than 7 days back; unreadable text is not overdue.
     */
    public static boolean isOverdue(String lastModify) {
        Date date = parseServerTime(lastModify);
        // The test is strictly more than seven days. An age of exactly 604,800,000 ms, or a time
        // in the future, is not overdue. The text is read in the device's default time zone.
        return date != null && System.currentTimeMillis() - date.getTime() > OVERDUE_MILLIS;
    }

    /**
     * Shows the server's "yyyy-MM-dd HH:mm:ss" as "MM月dd日 HH:mm"; other text is returned as given.
     */
    public static String formatTime(String time) {
        Date date = parseServerTime(time);
        if (date == null) {
            return time;
        }
        // A new formatter is made per call because SimpleDateFormat instances must not be shared
        // across threads.
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date);
    }

    private static Date parseServerTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            // parse reads from the start of the text and may ignore what follows, so text with
            // extra characters after the seconds still parses.
            return new SimpleDateFormat(SERVER_TIME, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 2.5 dp at
        // density 1.5 is 3.75; plus 0.5 is 4.25, which gives 4 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * The permissions that the manifest requests.
     */
    public static String[] getRequiredPermissions() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // An app that requests no permissions gets an empty array, and isPermissionGranted
            // then returns true.
            return info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "getRequiredPermissions exception msg : " + e.getMessage());
            return new String[0];
        }
    }

    public static boolean isPermissionGranted() {
        for (String permission : getRequiredPermissions()) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
        Window window = activity.getWindow();
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Sets the window's brightness from 0 to 1; -1 gives it back to the system.
     */
    public static void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        // The change takes effect only when the params are passed back through setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        window.setAttributes(params);
    }

    /**
     * The colour a disabled control shows: the same colour at 30% of its opacity.
     */
    public static int toDisabledColor(int color) {
        // Alpha is cut to 30% and truncated, so an opaque 255 becomes 76.5, stored as 76. Red,
        // green and blue are kept.
        return Color.argb((int) (Color.alpha(color) * 0.3F), Color.red(color), Color.green(color), Color.blue(color));
    }
}
