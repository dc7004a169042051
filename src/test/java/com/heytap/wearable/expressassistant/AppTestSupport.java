/*
 * Static test helpers built on StubServer and Robolectric. setUpStub prepares each test, signIn
 * stores a token through LoginModel, and idleUntil waits for work the app does on other threads.
 * next and grantPermissions play the system's part between screens. get and signIn talk to
 * StubServer over HTTP, so setUpStub must run first.
 */
package com.heytap.wearable.expressassistant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.model.LoginModel;
import app.util.AppContextHolder;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * What the app's tests share: the server stand-in, waiting for the app's background requests,
 * and following the activities that the app starts, as the system would.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in, puts its switches back and clears the fast-click window.
     */
    public static void setUpStub() {
        // The server is started once and reused; the reset request that follows clears state left
        // by earlier tests.
        StubServer.ensureStarted();
        get("https://sso.kuaidi100.com/stub/reset");
        // Zero means no earlier tap, so the first isFastClick in a test is always let through.
        AppContextHolder.lastClickTime = 0;
    }

    /**
     * A GET to the stand-in, as a phone or the passing of time would act on it.
     */
    public static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any I/O failure, including an HTTP error status, fails the test with the URL in the
            // message.
            throw new AssertionError(url, e);
        }
    }

    /**
     * Runs the main looper until the condition holds, while the app's requests run on their threads.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // idle runs every task due on the main looper, including callbacks posted there from
            // background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            try {
                // The short sleep gives background threads time to post their results before the
                // next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs in on the stand-in as a scan would, and stores the token as LoginModel does.
     */
    public static String signIn() throws Exception {
        // A random uuid ties the confirm request to the wait request that returns the token.
        String uuid = UUID.randomUUID().toString();
        get("https://sso.kuaidi100.com/stub/confirm?uuid=" + uuid);
        // The token is read from data.token in the JSON answer; a missing field throws
        // JSONException.
        String token = new JSONObject(get("https://sso.kuaidi100.com/sso/openapi/logincode/wait?&siid=" + uuid))
                .getJSONObject("data").getString("token");
        new LoginModel().saveEncryptedToken(token);
        return token;
    }

    /**
     * Starts the activity that the given one asked for, or returns null when it asked for none.
     */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // No started intent, or one without an explicit component, ends a chain of screens.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        // The named class is started with the same intent, so its extras reach the new activity,
        // and setup takes it to the resumed state.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Grants the manifest's permissions, as a user who allows them.
     */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppContextHolder.getRequiredPermissions());
    }
}
