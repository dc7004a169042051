/*
 * A static pass-through to Activity.requestPermissions with the caller's permissions and request
 * code.
 */
package common.compat.app;

import android.app.Activity;

/**
 * Asks the system for runtime permissions; the answer comes to the activity's
 * onRequestPermissionsResult.
 */
public class PermissionCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
