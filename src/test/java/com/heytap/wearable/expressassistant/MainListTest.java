/*
 * Opens MainActivity signed in, by way of LaunchActivity, and checks its two parcel pages:
 * leftPage holds parcels not yet signed and rightPage holds signed ones, with counts shown in the
 * tab texts. It also covers paging by scrolling onto the footer, tab selection by tap and swipe,
 * opening a row, and the empty and hidden-only views. set() changes the server's later replies and
 * is called before the activity opens. Tests read activity fields such as pageNum, leftCount and
 * invisibleSize directly. Each ExpressView.items holds a header (type 0), the rows (type 1) and a
 * footer (type 2).
 */
package com.heytap.wearable.expressassistant;

import static com.heytap.wearable.expressassistant.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.express.data.ExpressItem;
import app.express.ui.ExpressHolder;
import app.express.ui.ExpressScrollListener;
import app.express.ui.ExpressView;
import app.express.ui.LoadingHolder;
import app.presenter.BasePresenter;
import app.util.AppContextHolder;

import com.heytap.wearable.expressassistant.activity.ItemDetailActivity;
import com.heytap.wearable.expressassistant.activity.LaunchActivity;
import com.heytap.wearable.expressassistant.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/** Parcel list, paging, tabs, opening a parcel; from LaunchActivity on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainListTest {

    @Before
    public void setUp() {
        AppTestSupport.setUpStub();
    }

    private static void set(String q) {
        // The server reads the query, e.g. list=empty or failPage=1, and changes the replies it
        // gives afterwards.
        AppTestSupport.get("https://sso.kuaidi100.com/stub/set?" + q);
    }

    /** Signed in, from LaunchActivity to MainActivity. */
    private static MainActivity open(boolean lists) throws Exception {
        // Permissions, both gate flags and a token are set so LaunchActivity goes straight to
        // main.
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
        AppContextHolder.putBoolean(app, "net_statement_key", true);
        AppContextHolder.putBoolean(app, "agreement_key", true);
        AppTestSupport.signIn();
        MainActivity a = (MainActivity) AppTestSupport.next(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        // When lists is false, tests can wait for an empty or tip state instead of the data
        // layout.
        if (lists) {
            idleUntil(() -> a.dataLayout.getVisibility() == View.VISIBLE);
        }
        return a;
    }

    private static void noNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A real smooth scroll, until the list stops. */
    private static void scroll(RecyclerView rv, int dy) {
        // smoothScrollBy animates over frames, and each 16 ms step lets a frame run. The 300-step
        // cap (4.8 s) keeps a scroll that never settles from looping forever.
        rv.smoothScrollBy(0, dy);
        for (int i = 0; i < 300 && rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            idleFor(16);
        }
    }

    private static LoadingHolder footer(ExpressView page) {
        // The footer is the last item. The holder is null if that position is not laid out.
        return (LoadingHolder) page.recyclerView.findViewHolderForAdapterPosition(page.items.size() - 1);
    }

    private static List<String> ids(ExpressView page) {
        // Keeps only parcel rows, dropping the header and footer.
        return page.items.stream().filter(i -> i.type == 1).map(i -> i.id).collect(Collectors.toList());
    }

    @Test
    public void listShowsAvatarTabsAndRows() throws Exception {
        // Taken before opening, so the update hint may show the minute at the start or at the
        // check if a minute boundary passes in between.
        long start = System.currentTimeMillis();
        MainActivity a = open(true);
        idleUntil(() -> a.avatarView.getDrawable() instanceof BitmapDrawable);
        // The avatar must show the presenter's shared headBitmap itself, not a copy.
        assertSame(BasePresenter.headBitmap, ((BitmapDrawable) a.avatarView.getDrawable()).getBitmap());
        assertEquals("未签收 12", a.leftTab.getText().toString());
        assertEquals("已签收 5", a.rightTab.getText().toString());
        assertEquals(Arrays.asList("1002", "1005", "1008", "1012", "1014"), ids(a.rightPage));
        String shown = ((TextView) a.leftPage.recyclerView.getChildAt(0).findViewById(R.id.dateView)).getText() + "";
        SimpleDateFormat hint = new SimpleDateFormat("'更新于 'MM月dd日 HH:mm");
        assertTrue(shown, shown.equals(hint.format(new Date(start))) || shown.equals(hint.format(new Date())));
        ExpressHolder row = (ExpressHolder) a.leftPage.recyclerView.findViewHolderForAdapterPosition(1);
        // Position 0 is the header, so position 1 is the first parcel. Its time is formatted with
        // AppContextHolder.formatTime.
        assertEquals("蓝牙耳机|" + AppContextHolder.formatTime(a.leftPage.items.get(1).lastModify) + "|派件中",
                row.titleView.getText() + "|" + row.timeView.getText() + "|" + row.summaryView.getText());
    }

    @Test
    public void scrollToFooterLoadsPagesUntilAllCounted() throws Exception {
        MainActivity a = open(true);
        RecyclerView rv = a.leftPage.recyclerView;
        // Scrolling to the bottom stops on the footer and requests page 1.
        scroll(rv, 100000);
        assertEquals(1, a.pageNum);
        idleUntil(() -> a.leftCount == 14);
        // After page 1 the left page counts 14 rows with 6 parcels hidden.
        assertEquals(6, a.invisibleSize);
        scroll(rv, 100000);
        assertEquals(1, a.pageNum); // 14 + 5 + 6 hidden = 25 = total
        assertEquals("没有更多快递了", footer(a.leftPage).titleView.getText().toString());
        // State 3 is the one in which the footer shows its no-more text.
        assertEquals(3, a.rightPage.adapter.state);
    }

    private static void assertTabs(MainActivity a, int index) {
        TextView selected = index == 0 ? a.leftTab : a.rightTab;
        TextView other = index == 0 ? a.rightTab : a.leftTab;
        assertEquals(index, a.viewPager.getCurrentItem());
        assertEquals(a.getColor(R.color.tab_text_selected), selected.getCurrentTextColor());
        assertEquals(a.getColor(R.color.tab_text_normal), other.getCurrentTextColor());
        // With the left tab selected the other tab uses tab_right_normal, and otherwise
        // tab_left_normal. Backgrounds are compared by ConstantState so the same resource is
        // recognised.
        int normal = index == 0 ? R.drawable.tab_right_normal : R.drawable.tab_left_normal;
        assertSame(a.getDrawable(R.drawable.tab_selected).getConstantState(), selected.getBackground().getConstantState());
        assertSame(a.getDrawable(normal).getConstantState(), other.getBackground().getConstantState());
    }

    private static void swipe(View pager, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // DOWN at from × width, ten MOVEs 10 ms apart, then UP at 110 ms. On a 400 px pager, 0.9 →
        // 0.1 goes from 360 to 40, a leftward fling to page 1; the final second lets it settle.
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w * (from + (to - from) * i / 10), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * to, y, 0));
        idleFor(1000);
    }

    @Test
    public void tabTapAndSwipeSelectPageAndRestyleTabs() throws Exception {
        MainActivity a = open(true);
        // Taps the right tab, then the left, each followed by a second for the page change.
        for (int index : new int[] {1, 0}) {
            (index == 0 ? a.leftTab : a.rightTab).performClick();
            idleFor(1000);
            assertTabs(a, index);
        }
        swipe(a.viewPager, 0.9f, 0.1f);
        assertTabs(a, 1);
        swipe(a.viewPager, 0.1f, 0.9f);
        assertTabs(a, 0);
    }

    @Test
    public void tappingRowOpensDetailOrToastsWithoutNetwork() throws Exception {
        MainActivity a = open(true);
        RecyclerView rv = a.leftPage.recyclerView;
        // Child 0 is the header, so child 1 is the first parcel, id 1001.
        rv.getChildAt(1).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", ((ExpressItem) intent.getSerializableExtra("item")).id);

        // One second passes before the next tap.
        idleFor(1000);
        noNetwork();
        rv.getChildAt(2).performClick();
        // Without a network nothing starts, and a custom toast with tv_toast shows
        // item_no_network.
        assertNull(shadowOf(a).getNextStartedActivity());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(a.getString(R.string.item_no_network), toast.getText().toString());
    }

    private static JSONObject parcel(String id, String status, String name, long hours, long plus) throws Exception {
        // lastModify is now minus hours plus plus milliseconds in the server's format, e.g. 168
        // hours with plus 60_000 is one minute short of seven days.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - hours * 3600_000L + plus));
        return new JSONObject().put("id", id).put("title", "t" + id).put("comName", "c").put("kuaidiNum", "n" + id)
                .put("transStatus", status).put("transStatusName", name).put("lastModify", time);
    }

    @Test
    public void splitBySignedAndSevenDays() throws Exception {
        set("list=empty");
        MainActivity a = open(false);
        // An empty list shows the hidden tip instead of the data.
        idleUntil(() -> a.invisibleTipView.getVisibility() == View.VISIBLE);
        // Parcel 1 is signed a minute inside seven days and parcel 2 a minute outside. Parcel 3 is
        // in transit for 30 days, 4 has an unknown status, and 5 was signed just now.
        JSONArray data = new JSONArray()
                .put(parcel("1", "SIGNED", "x", 7 * 24, 60_000))
                .put(parcel("2", "SIGNED", "x", 7 * 24, -60_000))
                .put(parcel("3", "TRANS", "x", 30 * 24, 0))
                .put(parcel("4", "FOO", "某状态", 1, 0))
                .put(parcel("5", "SIGNED", "x", 0, 0));
        // Fed straight to parseDataList as a server reply. The total of 5 matches what was sent,
        // so both footers end in state 3.
        a.presenter.parseDataList(new JSONObject().put("status", 200).put("total", 5).put("data", data).toString());
        idleUntil(() -> a.dataLayout.getVisibility() == View.VISIBLE);
        // Only parcel 2, signed more than seven days ago, is hidden. Age does not hide parcel 3
        // because it is not signed, and each page lists newest first.
        assertEquals(Arrays.asList("5", "1"), ids(a.rightPage));
        assertEquals(Arrays.asList("4", "3"), ids(a.leftPage));
        assertEquals(1, a.invisibleSize);
        // An unknown status keeps the name the server sent.
        assertEquals("某状态", a.leftPage.items.get(1).transStatusName);
        // For TRANS, the "x" sent by the server is replaced by the app's own label.
        assertEquals("运输中", a.leftPage.items.get(2).transStatusName);
        assertEquals(3, a.leftPage.adapter.state);
        assertEquals(3, a.rightPage.adapter.state);
    }

    @Test
    public void itemsSortNewestFirstInsideHeaderAndFooter() throws Exception {
        MainActivity a = open(false);
        // A page built apart from the activity's own, to test addItems alone.
        ExpressView page = new ExpressView(a, 0, null);
        List<ExpressItem> items = new ArrayList<>();
        String[] times = {"2024-01-02 08:00:00", "2024-03-01 00:00:00", "2024-01-02 09:30:00"};
        for (String t : times) {
            ExpressItem item = new ExpressItem(1);
            // The id is set equal to the time so that ids() reveals the order.
            item.id = item.lastModify = t;
            items.add(item);
        }
        page.addItems(items);
        // Newest first: March, then 2 January 09:30, then 08:00.
        assertEquals(Arrays.asList(times[1], times[2], times[0]), ids(page));
        // The three rows sit between the header at index 0 and the footer at index 4.
        assertEquals("0 2", page.items.get(0).type + " " + page.items.get(4).type);
    }

    @Test
    public void onlyDownwardScrollStoppingOnLastRowLoadsMore() throws Exception {
        MainActivity a = open(true);
        RecyclerView rv = a.leftPage.recyclerView;
        // 150 px stops short of the footer, so no page is requested.
        scroll(rv, 150); // stops short of the footer
        assertEquals(0, a.pageNum);
        // scrollBy jumps without changing the scroll state, so no stop is reported and nothing
        // loads.
        rv.scrollBy(0, 100000); // on the footer, still IDLE: no stop reported
        assertEquals(0, a.pageNum);
        // A separate listener fed by hand while the list sits on the footer. A stop after an
        // upward move does not load; a stop after a downward move requests page 1.
        ExpressScrollListener listener = new ExpressScrollListener(a.leftPage);
        listener.onScrolled(rv, 0, -10);
        listener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, a.pageNum);
        listener.onScrolled(rv, 0, 10);
        listener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, a.pageNum);
    }

    @Test
    public void failedPageRollsBackAndFooterTapAsksAgain() throws Exception {
        set("failPage=1");
        MainActivity a = open(true);
        scroll(a.leftPage.recyclerView, 100000);
        // failPage=1 makes page 1 fail. The footer goes to state 4 and pageNum rolls back to 0.
        idleUntil(() -> a.leftPage.adapter.state == 4);
        assertEquals(0, a.pageNum);
        LoadingHolder footer = footer(a.leftPage);
        assertEquals("加载失败，点击重试", footer.titleView.getText().toString());
        // Tapping the failed footer asks for page 1 again at once and puts the footer back in
        // loading state 1.
        footer.itemView.performClick();
        assertEquals(1, a.pageNum);
        assertEquals(1, a.leftPage.adapter.state);
        idleUntil(() -> a.leftCount == 14);
        // The last two rows are the ones page 1 added after the first page's 12.
        assertEquals(Arrays.asList("1022", "1024"), ids(a.leftPage).subList(12, 14));
    }

    @Test
    public void refreshAfterAFullLoadShowsTheListOnce() throws Exception {
        MainActivity a = open(true);
        List<String> left = ids(a.leftPage), right = ids(a.rightPage);
        scroll(a.leftPage.recyclerView, 100000);
        idleUntil(() -> a.leftCount == 14);
        // One second passes before the refresh tap.
        idleFor(1000);
        // Refresh reloads from page 0 and must replace the lists rather than add to them. Tabs,
        // rows, pageNum 0 and 3 hidden parcels must all match a first load.
        a.findViewById(R.id.btn_invisible_detail).performClick();
        idleUntil(() -> a.loadingView.getVisibility() == View.GONE);
        assertEquals("未签收 12|已签收 5", a.leftTab.getText() + "|" + a.rightTab.getText());
        assertEquals(left, ids(a.leftPage));
        assertEquals(right, ids(a.rightPage));
        assertEquals("0 3", a.pageNum + " " + a.invisibleSize);
        // paging reaches the end again
        scroll(a.leftPage.recyclerView, 100000);
        idleUntil(() -> a.leftCount == 14);
        scroll(a.leftPage.recyclerView, 100000);
        assertEquals("没有更多快递了", footer(a.leftPage).titleView.getText().toString());
    }

    @Test
    public void onlyHiddenShowsTipAndRetryReloads() throws Exception {
        set("list=hidden");
        MainActivity a = open(false);
        idleUntil(() -> a.invisibleTipView.getVisibility() == View.VISIBLE);
        set("list=all");
        a.findViewById(R.id.btn_invisible_detail).performClick();
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        idleUntil(() -> a.dataLayout.getVisibility() == View.VISIBLE);
        assertEquals("未签收 12", a.leftTab.getText().toString());
        assertEquals(3, a.invisibleSize);
    }

    @Test
    public void noNetworkOrFailedFirstPageShowTheEmptyView() throws Exception {
        set("failPage=0");
        MainActivity failed = open(false);
        idleUntil(() -> failed.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(failed.getString(R.string.server_error), failed.emptyTextView.getText().toString());

        noNetwork();
        MainActivity a = open(false);
        idleUntil(() -> a.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.net_error), a.emptyTextView.getText().toString());
    }
}
