/*
 * Logging wrapper that prefixes every tag with a fixed app name and, when enabled, prefixes the
 * message with the thread name. Debug output is on only when a system property read by reflection
 * is true; error output is always written.
 */
package app.log;

import android.util.Log;

import app.util.StringBuilderUtil;

public class Logger {

    private static final String TAG = "ExpressAssistant.";
    public static final boolean enabled = isDebugEnabled();
    public static final boolean verbose = enabled;

    private static boolean isDebugEnabled() {
        boolean isPanicMode = false;
        try {
            // Reflection is used because SystemProperties is not public SDK API; any failure
            // leaves logging disabled.
            isPanicMode = (boolean) Class.forName("android.os.SystemProperties")
                    .getMethod("getBoolean", String.class, boolean.class)
                    .invoke(null, "persist.sys.assert.panic", false);
        } catch (Exception e) {
            Log.e(TAG, StringBuilderUtil.newBuilder("isDebugEnabled e: ").append(e.getMessage()).toString());
        }
        return isPanicMode;
    }

    public static void debug(String tag, String msg) {
        if (!enabled) {
            return;
        }

        if (verbose) {
            String threadName = Thread.currentThread().getName();
            // For tag HttpClient and message responseCode:200 on the main thread, this writes tag
            // ExpressAssistant.HttpClient and text (main)responseCode:200.
            Log.d(TAG + tag, StringBuilderUtil.newBuilder("(").append(threadName).append(")").append(msg).toString());
        } else {
            Log.d(TAG + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (verbose) {
            String threadName = Thread.currentThread().getName();
            Log.e(TAG + tag, StringBuilderUtil.newBuilder("(").append(threadName).append(")").append(msg).toString());
        } else {
            Log.e(TAG + tag, msg);
        }
    }
}
