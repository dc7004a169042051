/*
 * Exercises QR-code login in LoginActivity and LoginPresenter against the server that
 * AppTestSupport.setUpStub prepares. setUp swaps HttpManager's shared client for one that returns
 * a prepared failure for matching URLs, and tearDown puts back a plain client. Tests wait on view
 * state with idleUntil and read presenter fields directly: uuid, pollStartTime, lastQueryTime and
 * the poll handler's looper. The shown QR bitmap is decoded with ZXing so the link can be followed
 * as a scanning phone would. storedToken reads the saved token back through AppContextHolder.
 */
package com.heytap.wearable.expressassistant;

import static com.heytap.wearable.expressassistant.AppTestSupport.get;
import static com.heytap.wearable.expressassistant.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.http.HttpClient;
import app.http.HttpManager;
import app.http.HttpResponse;
import app.presenter.LoginPresenter;
import app.presenter.LoginStatusCallback;
import app.util.AppContextHolder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.heytap.wearable.expressassistant.activity.LoginActivity;
import com.heytap.wearable.expressassistant.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Requests whose URL contains this get the reply below instead of the stand-in's. */
    private String failOn;
    /**
     * Reply returned for matching URLs. Each test sets its code and body, and it is only used
     * while failOn is non-null.
     */
    private HttpResponse failure;

    @Before
    public void setUp() {
        AppTestSupport.setUpStub();
        HttpManager.getInstance().httpClient = new HttpClient() {
            @Override
            public HttpResponse request(String url) {
                // A null failOn lets every request through. A match is a plain substring test, so
                // "twocode.do" catches any URL containing that piece.
                return failOn != null && url.contains(failOn) ? failure : super.request(url);
            }
        };
    }

    @After
    public void tearDown() {
        // HttpManager is a shared instance, so without this the overriding client would outlive
        // the test.
        HttpManager.getInstance().httpClient = new HttpClient();
    }

    @Test
    public void scanBindsAndOpensMain() throws Exception {
        LoginActivity a = shown(Robolectric.buildActivity(LoginActivity.class).setup().get());
        Bitmap qr = ((BitmapDrawable) a.qrCodeImage.getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        // Copies the ARGB pixels into the array that RGBLuminanceSource needs, so QRCodeReader can
        // decode the text.
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The code must encode the confirm link carrying the presenter's current uuid.
        assertEquals("https://sso.kuaidi100.com/stub/confirm?uuid=" + a.presenter.loginApi.uuid, link);
        ShadowLooper poll = shadowOf(a.presenter.pollHandler.getLooper());
        // Waits until the poll looper's next task lies in the future, meaning a status query has
        // run and the next one is scheduled.
        idleUntil(() -> poll.getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());

        // Fetching the link acts as the scan. The reply carries the token the poll is expected to
        // store.
        String token = new JSONObject(get(link)).getString("token");
        // Two seconds let the next poll run and see the bind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> a.loadingLayout.isShown() && token.equals(storedToken()));

        // While the loading layer shows, main must not have started yet; it starts after one more
        // second.
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void codeTurnsInvalidAfter60sAndRefreshLoadsANewOne() {
        LoginActivity a = shown(Robolectric.buildActivity(LoginActivity.class).setup().get());
        String first = a.presenter.loginApi.uuid;
        // the limit counts from the code's load by the wall clock: the code is made older instead
        a.presenter.pollStartTime -= 58_000;
        long query = a.presenter.lastQueryTime;
        // At 58 s the code is still valid, so a new query must run without marking it invalid.
        advanceUntil(() -> a.presenter.lastQueryTime != query);
        assertFalse(a.qrCodeInvalid);

        // Another 3 s makes the code 61 s old, past the 60 s limit, so the invalid overlay must
        // appear on the next poll.
        a.presenter.pollStartTime -= 3_000;
        advanceUntil(() -> a.invalidLayout.isShown());
        assertEquals(a.getString(R.string.str_qrcode_invalid), a.invalidText.getText().toString());
        a.findViewById(R.id.button_qr_code_invalid_refresh).performClick();
        shown(a);
        assertNotEquals(first, a.presenter.loginApi.uuid);
    }

    @Test
    public void pollDelayIsTwoSecondsLessTheRequestAndBindStopsIt() throws Exception {
        // The presenter is made without an activity, and its poll looper is paused so scheduled
        // polls stay queued and their due times can be read.
        LoginPresenter presenter = new LoginPresenter();
        ShadowLooper poll = shadowOf(presenter.pollHandler.getLooper());
        poll.pause();
        // The last query was 500 ms ago, so the next poll is due in 2000 − 500 = 1500 ms. The
        // lower bound leaves room for the time the call itself takes.
        presenter.lastQueryTime = System.currentTimeMillis() - 500;
        new LoginStatusCallback(presenter).onSuccess("{\"status\":202}".getBytes(StandardCharsets.UTF_8));
        long delay = poll.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(String.valueOf(delay), delay <= 1500 && delay > 1400);

        presenter.stopPolling();
        // With the last query 2500 ms ago there is no wait left, so the next task is due right now
        // rather than at a negative delay.
        presenter.lastQueryTime = System.currentTimeMillis() - 2500;
        new LoginStatusCallback(presenter).onSuccess("{\"status\":202}".getBytes(StandardCharsets.UTF_8));
        assertEquals(SystemClock.uptimeMillis(), poll.getNextScheduledTaskTime().toMillis());

        // Status 200 with a token stops polling, empties the queue (ZERO means nothing scheduled)
        // and stores "T1".
        new LoginStatusCallback(presenter).onSuccess("{\"status\":200,\"data\":{\"token\":\"T1\"}}"
                .getBytes(StandardCharsets.UTF_8));
        assertTrue(presenter.stopped);
        assertEquals(Duration.ZERO, poll.getNextScheduledTaskTime());
        assertEquals("T1", storedToken());
        // Unpauses and destroys the presenter so nothing stays queued on its looper after the
        // test.
        poll.unPause();
        presenter.onDestroy();
    }

    @Test
    public void failedOrUndecodableImageShowsExpiredAndRetryLoads() {
        // The image request answers 500, which must show the expired text.
        failOn = "twocode.do";
        failure = new HttpResponse();
        failure.code = 500;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleUntil(() -> a.netErrorLayout.isShown());
        assertEquals(a.getString(R.string.str_qrcode_expired), a.netErrorText.getText().toString());

        failure.code = 200;
        // A 200 whose body is not an image must give the same expired state, not the invalid
        // overlay.
        failure.body = "not an image".getBytes(StandardCharsets.UTF_8);
        a.findViewById(R.id.button_error).performClick();
        // Retry shows the scan hint while the new image loads.
        assertTrue(a.scanHintLayout.isShown());
        idleUntil(() -> a.netErrorLayout.isShown());
        assertEquals(a.getString(R.string.str_qrcode_expired), a.netErrorText.getText().toString());
        assertEquals(View.GONE, a.invalidLayout.getVisibility());

        failOn = null;
        // Lets 500 ms pass after the previous retry tap before tapping again with requests no
        // longer failing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        a.findViewById(R.id.button_error).performClick();
        shown(a);
    }

    @Test
    public void noNetworkShowsNetErrorAndRetryReloads() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleUntil(() -> a.netErrorLayout.isShown());
        assertEquals(a.getString(R.string.str_error_text_net), a.netErrorText.getText().toString());
        assertEquals(View.GONE, a.invalidLayout.getVisibility());

        // Retrying with still no network must leave the error showing.
        a.findViewById(R.id.button_error).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.netErrorLayout.isShown());

        shadowOf(manager).setActiveNetworkInfo(network);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        a.findViewById(R.id.button_error).performClick();
        shown(a);
    }

    @Test
    public void failedBindQueryShowsBindFailedOverlay() {
        LoginActivity a = shown(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The code is already shown. Failing the bind-status query must show the binding-failed
        // text and mark the code invalid.
        failOn = "logincode/wait";
        failure = new HttpResponse();
        failure.code = 500;
        advanceUntil(() -> a.invalidLayout.isShown());
        assertEquals(a.getString(R.string.str_binding_fail), a.invalidText.getText().toString());
        assertTrue(a.qrCodeInvalid);
    }

    private static String storedToken() {
        Context context = RuntimeEnvironment.getApplication();
        // The preference under "secret_key" holds both the name of the token's preference and the
        // key it is decrypted with.
        String key = AppContextHolder.getPreference(context, "secret_key");
        return AppContextHolder.decrypt(AppContextHolder.getPreference(context, key), key);
    }

    /** Waits until the activity shows a QR code and no overlay. */
    private static LoginActivity shown(LoginActivity a) {
        // All three must hold: the code is visible, no overlay covers it, and the invalid flag is
        // cleared.
        idleUntil(() -> a.qrCodeLayout.isShown() && !a.invalidLayout.isShown() && !a.qrCodeInvalid);
        return a;
    }

    /** Lets time pass, half a second at a time, while the polls run, until the condition holds. */
    private static void advanceUntil(BooleanSupplier condition) {
        idleUntil(() -> {
            // Each check first runs 500 ms of main-looper time, so the polls due in that span
            // happen before the condition is tested.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }
}
