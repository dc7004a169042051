/*
 * Drives LaunchActivity and the screens it leads to, checking which activity each step starts and
 * whether the current one finishes. Each test starts from AppTestSupport.setUpStub. It then writes
 * the "net_statement_key" and "agreement_key" gate flags through AppContextHolder and launches
 * with permissions granted. next() drains the activity-start queue in order and skips intents that
 * have no component. The DeviceGrants shadow makes the app see the grants set on the application.
 * The tap helpers compute real coordinates so touches go through normal view dispatch. The main
 * looper's virtual clock is advanced to check the fast-click window and the 30 s brightness reset.
 */
package com.heytap.wearable.expressassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.heytap.wearable.expressassistant.activity.*;

import app.util.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.time.Duration;

/**
 * Launch gates, permission tip, network statement, agreement and its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaunchFlowTest.DeviceGrants.class)
public class LaunchFlowTest {

    /** On a watch, unlike Robolectric, PackageManager reports the permissions the user refused. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class DeviceGrants extends ShadowApplicationPackageManager {
        /**
         * Answers from the application's own checkSelfPermission and ignores pkgName. Grants made,
         * or left out, through the shadow application are therefore what the app reads back when
         * it checks again.
         */
        @Implementation
        protected int checkPermission(String permName, String pkgName) {
            return RuntimeEnvironment.getApplication().checkSelfPermission(permName);
        }
    }

    @Before
    public void setUp() {
        // Each test begins from the state this prepares, and the flags written by put() are then
        // read by LaunchActivity's gates.
        AppTestSupport.setUpStub();
    }

    /**
     * Writes into the same store the app reads. It must run before launch() so that LaunchActivity
     * sees the value during its setup.
     */
    private static void put(String key, boolean value) {
        AppContextHolder.putBoolean(RuntimeEnvironment.getApplication(), key, value);
    }

    /**
     * Grants first so the permission check passes during setup() (create, start, resume) and
     * LaunchActivity goes straight on to its next screen.
     */
    private static Activity launch() {
        AppTestSupport.grantPermissions();
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /** The next screen that the activity started, past the system's permission request. */
    private static Intent next(Activity from) {
        // The permission request is also queued as a started intent, but it has no component. The
        // loop skips such intents and returns the first real screen, or null once the queue is
        // empty. Each call consumes what it reads, so a later call sees only later starts.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static Class<?> nextClass(Activity from) throws Exception {
        Intent intent = next(from);
        // null means nothing was started, which the tests use to prove that a screen closed
        // without going on.
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    private static void idleFor(long millis) {
        // Runs every main-looper task due within the span and moves SystemClock.uptimeMillis with
        // it, which the click and brightness timers rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the middle of the agreement text's link, as a finger would. */
    private static void tapLink(Activity agreement) {
        TextView text = agreement.findViewById(R.id.text_agreement);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        // Uses the middle character of the link, e.g. a span over 10..20 gives offset 15, so the
        // tap lands inside the link rather than on its edge.
        int offset = (spanned.getSpanStart(link) + spanned.getSpanEnd(link)) / 2;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        // Layout coordinates exclude the padding, so the total left and top padding are added to
        // get a point in the view's own coordinates.
        float x = layout.getPrimaryHorizontal(offset) + text.getTotalPaddingLeft();
        // Vertical middle of the link's line, e.g. a line top of 0 and bottom of 40 gives 20, plus
        // the top padding.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop();
        tap(text, x, y);
    }

    /** A tap on the detail's text, below the title bar. */
    private static void touch(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Horizontally centred and 10 px above the bottom of the decor view, which falls on the
        // detail text and not on the title bar.
        tap(root, root.getWidth() / 2f, root.getHeight() - 10);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A DOWN followed by an UP at the same time and point is a tap with no movement; both
        // events are dispatched synchronously to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Bright until 30 s after it was raised (the setup's frames take a few ms), then reset. */
    private static void assertResetAfter30s(Activity activity) {
        // At 29.9 s the screen must still be bright. The extra 100 ms passes 30 s from the raise,
        // which happened a few ms into setup, so the reset must have run by then.
        idleFor(29_900);
        assertBright(activity, true);
        idleFor(100);
        assertBright(activity, false);
    }

    private static void assertBright(Activity activity, boolean bright) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // 1.0F is full brightness and -1.0F is the window's "no override" value. The
        // keep-screen-on flag must switch together with it.
        assertEquals(bright ? 1.0F : -1.0F, params.screenBrightness, 0F);
        assertEquals(bright, (params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void launchAsksForPermissionsThenOpensTheStatement() throws Exception {
        // Launched without granting anything, so LaunchActivity must request two permissions
        // during setup.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);

        AppTestSupport.grantPermissions();
        // The grants are made before the result arrives because, with DeviceGrants, the app reads
        // the real grants. The all-zero array reports both permissions as granted.
        launch.onRequestPermissionsResult(1, request.requestedPermissions, new int[2]);
        assertEquals(NetStatementActivity.class, nextClass(launch));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void refusedPermissionShowsTheTipWithSettingsCloseAndGoesOnOnceGranted() throws Exception {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        // only the first one allowed: still refused
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[0]);
        // The result marks the second permission as denied (-1), and only the first is really
        // granted, so the app must open the tip screen.
        launch.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {0, -1});
        assertEquals(SettingTipActivity.class, nextClass(launch));
        assertTrue(launch.isFinishing());

        // The controller is kept so this tip can later be paused and resumed.
        ActivityController<SettingTipActivity> tip = Robolectric.buildActivity(SettingTipActivity.class).setup();
        Activity shown = tip.get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.setting_tip_layout).getVisibility());
        shown.findViewById(R.id.btn_settings).performClick();
        // The settings button must open the system permission detail screen in another package. It
        // passes this app's package name and sets NEW_TASK because it starts another app's
        // activity.
        Intent settings = next(shown);
        assertEquals("com.heytap.wearable.security", settings.getComponent().getPackageName());
        assertEquals("com.heytap.wearable.security.permission.PermissionAppDetailActivity",
                settings.getComponent().getClassName());
        assertEquals("com.heytap.wearable.expressassistant", settings.getStringExtra("packageName"));
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A separate instance is used for the close check so that the first tip stays alive for
        // the resume check below.
        SettingTipActivity other = Robolectric.buildActivity(SettingTipActivity.class).setup().get();
        other.findViewById(R.id.btn_close).performClick();
        assertTrue(other.isFinishing());
        assertNull(nextClass(other));

        // While paused the permissions get granted. On resume the tip must notice this, open the
        // statement and finish.
        tip.pause();
        AppTestSupport.grantPermissions();
        tip.resume();
        assertEquals(NetStatementActivity.class, nextClass(shown));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void statementExitAndNext() throws Exception {
        // Nothing has been accepted yet, so the launch lands on the statement.
        Activity statement = AppTestSupport.next(launch());
        statement.findViewById(R.id.tv_exit).performClick();
        assertTrue(statement.isFinishing());
        assertNull(nextClass(statement));
        // Exit must leave the flag unset, which is why the second launch below shows the statement
        // again.
        assertFalse(AppContextHolder.getBoolean(statement, "net_statement_key", false));

        statement = AppTestSupport.next(launch());
        assertEquals(NetStatementActivity.class, statement.getClass());
        statement.findViewById(R.id.btn_next).performClick();
        assertTrue(AppContextHolder.getBoolean(statement, "net_statement_key", false));
        assertEquals(AgreementActivity.class, nextClass(statement));
        assertTrue(statement.isFinishing());
    }

    @Test
    public void agreementRefuseLinkAndAgree() throws Exception {
        // The statement is already accepted, so the launch goes directly to the agreement.
        put("net_statement_key", true);
        Activity agreement = AppTestSupport.next(launch());
        agreement.findViewById(R.id.button_refuse).performClick();
        assertTrue(agreement.isFinishing());
        assertNull(nextClass(agreement));

        agreement = AppTestSupport.next(launch());
        assertEquals(AgreementActivity.class, agreement.getClass());
        tapLink(agreement);
        assertEquals(AgreementDetailActivity.class, nextClass(agreement));
        // Opening the detail keeps the agreement underneath it.
        assertFalse(agreement.isFinishing());

        // Waits out the fast-click window started by the link tap. The next test shows that 499 ms
        // is still inside that window.
        idleFor(500);
        agreement.findViewById(R.id.button_agree).performClick();
        assertTrue(AppContextHolder.getBoolean(agreement, "agreement_key", false));
        assertEquals(LoginActivity.class, nextClass(agreement));
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void agreementDetailIsBrightAfterResumeAndBackClosesIt() {
        // Built directly; right after setup, which includes resume, the screen must be bright.
        Activity detail = Robolectric.buildActivity(AgreementDetailActivity.class).setup().get();
        assertBright(detail, true);
        // The title bar works as back.
        detail.findViewById(R.id.title_bar).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void launchGatesGoStatementThenAgreementThenTokenToLoginOrMain() throws Exception {
        // The statement flag is checked first, so the agreement flag alone still leads to the
        // statement. Both flags without a token lead to login, and after signIn the launch goes to
        // main.
        assertEquals(NetStatementActivity.class, nextClass(launch()));
        put("agreement_key", true);
        assertEquals(NetStatementActivity.class, nextClass(launch()));
        put("agreement_key", false);
        put("net_statement_key", true);
        assertEquals(AgreementActivity.class, nextClass(launch()));
        put("agreement_key", true);
        assertEquals(LoginActivity.class, nextClass(launch()));

        AppTestSupport.signIn();
        Activity launch = launch();
        Intent main = next(launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP | SINGLE_TOP and nothing more.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void aSecondTapWithinTheFastClickWindowIsIgnored() throws Exception {
        // Built directly, so there has been no earlier tap and the first link tap is let through.
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        tapLink(agreement);
        assertEquals(AgreementDetailActivity.class, nextClass(agreement));

        // 499 ms after the first tap, both the link tap and the agree click are ignored. Nothing
        // starts and the flag stays unset, so the link and the agree button share one window.
        idleFor(499);
        tapLink(agreement);
        agreement.findViewById(R.id.button_agree).performClick();
        assertNull(nextClass(agreement));
        assertFalse(AppContextHolder.getBoolean(agreement, "agreement_key", false));

        // the window runs from the tap let through, not from the ignored ones
        idleFor(1);
        agreement.findViewById(R.id.button_agree).performClick();
        assertEquals(LoginActivity.class, nextClass(agreement));
    }

    @Test
    public void brightnessResets30sAfterRaisingAndOnPauseATouchRaisesIt() {
        ActivityController<AgreementDetailActivity> controller =
                Robolectric.buildActivity(AgreementDetailActivity.class).setup();
        Activity detail = controller.get();
        assertResetAfter30s(detail);

        // After the reset, a touch raises the brightness again.
        touch(detail);
        assertBright(detail, true);
        idleFor(20_000);
        touch(detail); // while bright: the 30 s still run from the first touch
        // 20 s plus 10 s is 30 s from the first touch, and the screen is dark, so the touch at 20
        // s did not restart the timer.
        idleFor(10_000);
        assertBright(detail, false);
        // A touch while dark raises the brightness and starts a fresh 30 s window.
        touch(detail);
        assertResetAfter30s(detail);

        touch(detail);
        idleFor(20_000);
        // Pausing 20 s into a window must lower the brightness at once.
        controller.pause();
        assertBright(detail, false);
        controller.resume();
        // the reset pending before the pause is gone: 30 s from this resume
        assertResetAfter30s(detail);
    }
}
