/*
 * Drives the user-info page, logout and token expiry end to end under Robolectric, with the app's
 * HTTP calls answered by the stub that setUp prepares. Each test starts signed in and usually
 * reaches the main screen through LaunchActivity via mainScreen. It then waits with idleUntil on
 * both UI state and the running-request counter, so assertions only see fully handled answers.
 * Token tests change the server's view of the token with direct GETs, then check the presenter's
 * refreshCount, the token a fresh CommonModel reads back and the next started activity.
 */
package com.heytap.wearable.expressassistant;

import static com.heytap.wearable.expressassistant.AppTestSupport.get;
import static com.heytap.wearable.expressassistant.AppTestSupport.idleUntil;
import static com.heytap.wearable.expressassistant.AppTestSupport.next;
import static com.heytap.wearable.expressassistant.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import app.http.HttpManager;
import app.model.CommonModel;
import app.presenter.BasePresenter;
import app.util.AppContextHolder;

import com.heytap.wearable.expressassistant.activity.LaunchActivity;
import com.heytap.wearable.expressassistant.activity.LoginActivity;
import com.heytap.wearable.expressassistant.activity.MainActivity;
import com.heytap.wearable.expressassistant.activity.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * User info and logout, token expiry, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /**
     * Base for the calls the tests send straight to the sign-on server, outside the app, to read
     * or change its view of a token.
     */
    private static final String SSO = "https://sso.kuaidi100.com";

    private Context app;
    /**
     * The token from signIn in setUp; tests compare the stored token against it to tell whether it
     * was kept or replaced.
     */
    private String token;
    /** The app's requests still running. */
    private AtomicInteger running;

    @Before
    public void setUp() throws Exception {
        // The stub and permissions are set up first, before the context is read, the preferences
        // are written or signIn runs.
        AppTestSupport.setUpStub();
        AppTestSupport.grantPermissions();
        app = AppContextHolder.context;
        // Both flags are stored as true before any activity is built, so every launch in these
        // tests finds them already set.
        AppContextHolder.putBoolean(app, "net_statement_key", true);
        AppContextHolder.putBoolean(app, "agreement_key", true);
        // headBitmap is static and outlives a test, so it is cleared here; otherwise a bitmap from
        // an earlier test could satisfy the avatar waits at once.
        BasePresenter.headBitmap = null;
        token = signIn();
    }

    /** The app's start with a stored token, up to the loaded parcel list and user info. */
    private MainActivity mainScreen() throws Exception {
        // The counter goes in before the launch, so requests started by LaunchActivity and
        // MainActivity are already counted.
        running = countRequests();
        MainActivity main = (MainActivity) next(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        // Needs both conditions: the counts can be filled while another request, such as user
        // info, is still running.
        idleUntil(() -> main.leftCount + main.rightCount > 0 && running.get() == 0);
        return main;
    }

    /**
     * Has the app's requests counted while they run (a request started by another counts before
     * it ends), so that a test can wait until every answer has been handled.
     */
    private AtomicInteger countRequests() {
        AtomicInteger running = new AtomicInteger();
        // With no core threads, an unbounded maximum and a SynchronousQueue, every request is
        // handed straight to a thread and never sits queued.
        HttpManager.getInstance().executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable request) {
                // Incremented on the caller's thread before the hand-off, so a request started
                // from inside another raises the count before the outer one lowers it, and the
                // count cannot pass through 0 between them.
                running.incrementAndGet();
                super.execute(() -> {
                    try {
                        request.run();
                    } finally {
                        // In finally so a request that throws still lowers the count; otherwise
                        // waits on running == 0 would never end.
                        running.decrementAndGet();
                    }
                });
            }
        };
        return running;
    }

    /** Taps the logout button (past the fast-click window) and then the dialog's button. */
    private void logout(UserInfoActivity page, int button) {
        // Moves the main looper's clock on by one second, so this click is not dropped as too soon
        // after the one that opened the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.logoutButton.performClick();
        // The button is chosen by id: the tests pass positive_id to confirm and negative_id to
        // cancel.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static String startedClass(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null when nothing was started; getNextStartedActivity takes the intent off the queue, so
        // each call sees the next one.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void tapRefresh(MainActivity main) {
        // Clicking btn_invisible_detail makes MainActivity request its data again, which is how
        // the token tests reach the server after changing the token there.
        main.findViewById(R.id.btn_invisible_detail).performClick();
    }

    /** Login must be open with the token-invalid message, the stored token gone. */
    private void assertSentToLogin(MainActivity main) throws Exception {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Built from the very intent MainActivity sent, so whatever that intent carries reaches
        // the login page.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The message is compared with the app's own string resource, so a different wording in
        // that resource still passes.
        assertEquals(app.getString(0x7f0e0074), login.tokenErrorText.getText().toString());
        // A fresh CommonModel reads the token back from storage, showing it was removed there and
        // not only in memory.
        assertNull(new CommonModel().token);
    }

    @Test
    public void avatarOpensUserInfo_logoutConfirmGoesToLogin() throws Exception {
        MainActivity main = mainScreen();
        main.avatarView.performClick();
        UserInfoActivity page = (UserInfoActivity) next(main);
        // the stand-in's user: realname empty, name of 14 characters
        idleUntil(() -> page.avatarView.getDrawable() instanceof BitmapDrawable);
        // The shown name is cut after 11 characters with "..." appended, the same rule
        // storedNickname_nullRealnameFallsBackToName_cutAfter11 checks.
        assertEquals("用户138123456...", page.nameView.getText().toString());
        // assertSame: the view shows the very bitmap kept in the static headBitmap, not a copy.
        assertSame(BasePresenter.headBitmap, ((BitmapDrawable) page.avatarView.getDrawable()).getBitmap());
        // the page's own user-info request stores what it gets; logout comes after it
        idleUntil(() -> running.get() == 0);

        // Confirming closes both screens, clears the stored token and user info, and a new launch
        // then goes straight to login.
        logout(page, com.heytap.wearable.R.id.positive_id);
        assertEquals(LoginActivity.class.getName(), startedClass(page));
        assertTrue(page.isFinishing() && main.isFinishing());
        CommonModel stored = new CommonModel();
        assertNull(stored.token);
        assertNull(stored.getSavedUserInfo());
        assertEquals(LoginActivity.class.getName(),
                startedClass(Robolectric.buildActivity(LaunchActivity.class).setup().get()));
    }

    @Test
    public void logoutCancelClosesThePageAndKeepsTheToken() throws Exception {
        MainActivity main = mainScreen();
        main.avatarView.performClick();
        UserInfoActivity page = (UserInfoActivity) next(main);
        logout(page, com.heytap.wearable.R.id.negative_id);
        assertTrue(page.isFinishing());
        // Cancel starts nothing, and the token below is still the one from setUp.
        assertNull(startedClass(page));
        assertEquals(token, new CommonModel().token);
    }

    @Test
    public void storedNickname_nullRealnameFallsBackToName_cutAfter11() throws Exception {
        // offline, so only the stored user info shows
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A realname that is the text "null" counts as no realname, so the name is used: 12
        // characters become the first 11 plus "...".
        new CommonModel().saveUserInfo("{\"avatar\":\"a\",\"realname\":\"null\",\"name\":\"一二三四五六七八九十壹贰\"}");
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("一二三四五六七八九十壹...", page.nameView.getText().toString());

        // A realname of exactly 11 characters is shown whole, with no "...".
        page.presenter.parseUserInfo("{\"avatar\":\"a\",\"realname\":\"一二三四五六七八九十壹\",\"name\":\"n\"}", false);
        // Runs what parseUserInfo left on the main looper before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一二三四五六七八九十壹", page.nameView.getText().toString());
        // Parsing stored or new user info opens no other screen.
        assertNull(startedClass(page));
    }

    @Test
    public void avatarAtAPlainHttpLinkShows() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG in memory; its width later shows that the served file itself was decoded.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, read back with getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        server.createContext("/a.png", exchange -> {
            // The length sent is exactly the PNG's size, so the client reads the whole body.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
            // The avatar link is plain http on localhost, which the page must still download.
            page.presenter.parseUserInfo("{\"avatar\":\"http://localhost:" + server.getAddress().getPort()
                    + "/a.png\",\"realname\":\"r\",\"name\":\"n\"}", true);
            // The download runs off the main thread, so this waits until headBitmap is filled.
            idleUntil(() -> BasePresenter.headBitmap != null);
            assertEquals(4, BasePresenter.headBitmap.getWidth());
            assertSame(BasePresenter.headBitmap, ((BitmapDrawable) page.avatarView.getDrawable()).getBitmap());
        } finally {
            // Stopped in finally, with no grace period, so a failed assertion does not leave the
            // port bound.
            server.stop(0);
        }
    }

    @Test
    public void expiredTokenIsRefreshedAndTheListReloads() throws Exception {
        MainActivity main = mainScreen();
        // The tab texts before expiry; they must come back the same after the refresh and reload.
        String tabs = main.leftTab.getText() + "|" + main.rightTab.getText();
        get(SSO + "/stub/expire?token=" + token);
        tapRefresh(main);
        // Waits for both: the loading view gone and no request running, since the reload follows
        // the refresh.
        idleUntil(() -> main.loadingView.getVisibility() == View.GONE && running.get() == 0);
        // the screen shows its data again, and the next expiry may again be refreshed
        assertEquals(tabs, main.leftTab.getText() + "|" + main.rightTab.getText());
        // A successful refresh sets refreshCount back to 0, so a later expiry may be refreshed
        // again.
        assertEquals(0, main.presenter.refreshCount);
        String refreshed = new CommonModel().token;
        assertNotEquals(token, refreshed);
        // The new token is also in the API client's memory, not only in storage.
        assertEquals(refreshed, main.presenter.apiClient.token);
        // The server accepts the refreshed token for a user-info call.
        assertTrue(get(SSO + "/sso/openapi/userapi.do?method=getuserinfo&token=" + refreshed).contains("\"status\":200"));
        assertNull(startedClass(main));
    }

    @Test
    public void refreshOfAnUnknownTokenFails_loginWithMessage() throws Exception {
        MainActivity main = mainScreen();
        // the token is replaced elsewhere, so the stored one is unknown to the server
        get(SSO + "/sso/openapi/login.do?method=refreshtoken&token=" + token);
        tapRefresh(main);
        idleUntil(main::isFinishing);
        // One refresh was tried before the app gave up and went to login.
        assertEquals(1, main.presenter.refreshCount);
        assertSentToLogin(main);
    }

    @Test
    public void twoRefreshesCounted_theNextCallGoesToLoginWithMessage() throws Exception {
        MainActivity main = mainScreen();
        // With the count already at 2, the call below sends the user to login at once, which the
        // assertions see without idling.
        main.presenter.refreshCount = 2;
        main.presenter.refreshToken();
        assertSentToLogin(main);
    }

    @Test
    public void noNetworkDuringRefreshResetsTheCountWithoutLogin() throws Exception {
        MainActivity main = mainScreen();
        // No active network: refreshToken must not count a failed attempt or log the user out.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.presenter.refreshCount = 1;
        main.presenter.refreshToken();
        // Checked right after the call without idling, so the reset happens within refreshToken.
        assertEquals(0, main.presenter.refreshCount);
        assertFalse(main.isFinishing());
        assertNull(startedClass(main));
        assertEquals(token, new CommonModel().token);
    }
}
