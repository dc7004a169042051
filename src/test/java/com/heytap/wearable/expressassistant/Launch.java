/*
 * An exploratory runner with no assertions. It walks the app screen by screen from LaunchActivity,
 * acting as the user and the system where needed. Its output is printed texts and PNG files. The
 * loop ends on a screen that starts no further activity, where next returns null.
 */
package com.heytap.wearable.expressassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.wearable.expressassistant.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (mvn -B test -Dtest=Launch; the default test run skips it): as a launcher, it
 * starts the server stand-in and LaunchActivity, answers the permission request as a user who
 * allows it, and launches each activity that the app starts. For each screen it prints the
 * activity's name and the texts that show, and saves a PNG under target/screens/. It stops where
 * the app waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        AppTestSupport.setUpStub();
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        show(activity, 1);
        if (request != null) {
            AppTestSupport.grantPermissions();
            // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission is
            // reported as allowed.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        // Each pass starts the activity the previous one asked for. Screen numbers order the PNG
        // files from 2.
        for (int screen = 2; (activity = AppTestSupport.next(activity)) != null; screen++) {
            // lets the screen's first requests answer before it is shown
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            show(activity, screen);
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // createBitmap rejects zero sizes, so a view not yet laid out still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on first use; an existing PNG with the same name is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + file + ")");
    }

    private static void printTexts(View view) {
        // Hidden views and everything under them are skipped, so only what is on screen is
        // printed.
        if (!view.isShown()) {
            return;
        }
        // Any TextView counts, including buttons, which extend TextView; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
