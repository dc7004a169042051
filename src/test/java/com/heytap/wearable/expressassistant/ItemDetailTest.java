/*
 * Robolectric tests of ItemDetailActivity against StubServer. They cover reaching the screen from
 * a MainActivity row and turning each phone-like number in the tracking text into a tappable span.
 * They also cover the dial dialog a tap opens, the screen shown without tracking, and the toast
 * and finish on failure or no network. Each test signs in first and waits with idleUntil, because
 * the activity loads its data in the background.
 */
package com.heytap.wearable.expressassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.express.data.ExpressItem;
import app.util.AppContextHolder;

import com.heytap.wearable.expressassistant.activity.ItemDetailActivity;
import com.heytap.wearable.expressassistant.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.setUpStub();
    }

    @Test
    public void rowOpensDetailAndNumberCallsOrCancels() throws Exception {
        AppTestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for more than two rows ensures the list has loaded before row 1 is read and
        // clicked.
        AppTestSupport.idleUntil(() -> main.leftPage.items.size() > 2);
        assertEquals("1001", main.leftPage.items.get(1).id);
        main.leftPage.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        ItemDetailActivity detail = (ItemDetailActivity) AppTestSupport.next(main);
        // detailScroll becoming visible marks that the detail answer has arrived and been shown.
        AppTestSupport.idleUntil(() -> detail.detailScroll.getVisibility() == View.VISIBLE);

        assertEquals("蓝牙耳机", detail.nameText.getText().toString());
        assertEquals("顺丰速运" + System.lineSeparator() + "SF1402938475610", detail.infoText.getText().toString());
        // the first (newest) of the four entries: its time and text
        assertEquals("时间：" + AppContextHolder.formatTime(detail.item.lastModify), detail.timeText.getText().toString());
        String text = "【北京市】快递员王师傅（13812345678）正在为您派件，请保持电话畅通";
        assertEquals(text, detail.contentText.getText().toString());
        assertTrue(detail.contentText.getMovementMethod() instanceof LinkMovementMethod);

        // Tapping inside the number opens the confirm dialog showing that number.
        Dialog dialog = tapNumber(detail, text.indexOf("13812345678"));
        assertEquals("13812345678", ((TextView) dialog.findViewById(R.id.text_mobile)).getText().toString());
        // positive_id sends an ACTION_DIAL intent with a tel: URI, which opens the dialer without
        // placing the call, and the dialog closes.
        dialog.findViewById(R.id.positive_id).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13812345678", dial.getData().toString());
        assertFalse(dialog.isShowing());

        // A second tap shows the dialog can open again; negative_id closes it and starts nothing.
        dialog = tapNumber(detail, text.indexOf("13812345678"));
        dialog.findViewById(R.id.negative_id).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.titleBar.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void everyOccurrenceOfEachNumberPatternIsLinked() throws Exception {
        AppTestSupport.signIn();
        ItemDetailActivity detail = open(item("1004", "4312345678901", "茶叶礼盒"));
        AppTestSupport.idleUntil(() -> detail.detailScroll.getVisibility() == View.VISIBLE);
        String[] numbers = {"13812345678", "8615912345678", "17712345678", "010-12345678", "0531-12345678",
                "0755-1234567", "4000123456"};
        String text = "快递员13812345678，驿站8615912345678或17712345678；营业部010-12345678、0531-12345678、"
                + "0755-1234567，客服4000123456。再次：13812345678 010-12345678 4000123456 单号20240101";
        // showDetail is fed a hand-made entry in place of the server's, so the text under test is
        // fully known.
        detail.showDetail(new JSONObject().put("time", "2024-01-02 03:04:05").put("context", text));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("时间：01月02日 03:04", detail.timeText.getText().toString());
        Spanned shown = (Spanned) detail.contentText.getText();
        int links = 0;
        for (String number : numbers) {
            // Every occurrence is checked. Three of the seven numbers appear twice, so 7 + 3 = 10
            // links.
            for (int at = text.indexOf(number); at >= 0; at = text.indexOf(number, at + 1), links++) {
                ClickableSpan[] spans = shown.getSpans(at, at + number.length(), ClickableSpan.class);
                assertTrue(number + " at " + at, spans.length > 0);
                // Start and end must match exactly, so a span covering a longer or shorter run
                // would fail.
                assertEquals(at, shown.getSpanStart(spans[0]));
                assertEquals(at + number.length(), shown.getSpanEnd(spans[0]));
            }
        }
        assertEquals(10, links);
        // No span may exist from the final digit run to the end, so that run of digits stays plain
        // text.
        assertEquals(0, shown.getSpans(text.indexOf("2024"), text.length(), ClickableSpan.class).length);
        // the second 13812345678 and the 86 number open the dialog with their own number
        Dialog dialog = tapNumber(detail, text.lastIndexOf("13812345678"));
        assertEquals("13812345678", ((TextView) dialog.findViewById(R.id.text_mobile)).getText().toString());
        dialog = tapNumber(detail, text.indexOf("8615912345678"));
        assertEquals("8615912345678", ((TextView) dialog.findViewById(R.id.text_mobile)).getText().toString());
    }

    @Test
    public void noDetailShowsOwnFieldsAndNullNameIsHidden() throws Exception {
        AppTestSupport.signIn();
        // the stand-in has no tracking for 1011
        ExpressItem item = item("1011", "4312345678925", "数据线");
        checkEmptyPath(open(item), item, true);
        // A title that is the text "null" counts as no name, so the name view is GONE.
        ExpressItem nullName = item("1011", "4312345678925", "null");
        checkEmptyPath(open(nullName), nullName, false);
    }

    @Test
    public void serverErrorOrNoNetworkToastsAndCloses() throws Exception {
        AppTestSupport.signIn();
        // StubServer has no record of this id, so the request fails, the net-error toast shows and
        // the screen finishes.
        ItemDetailActivity unknown = open(item("9999", "X1", "未知"));
        AppTestSupport.idleUntil(unknown::isFinishing);
        assertEquals(app.getString(R.string.str_error_text_net), latestToast());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkAvailable false; the toast for that case is the
        // no-permission string.
        shadowOf(manager).setActiveNetworkInfo(null);
        ItemDetailActivity offline = open(item("1001", "SF1402938475610", "蓝牙耳机"));
        AppTestSupport.idleUntil(offline::isFinishing);
        assertEquals(app.getString(R.string.str_error_text_no_permission), latestToast());
    }

    private void checkEmptyPath(ItemDetailActivity detail, ExpressItem item, boolean nameShown) {
        AppTestSupport.idleUntil(() -> detail.detailScroll.getVisibility() == View.VISIBLE);
        assertEquals(nameShown ? View.VISIBLE : View.GONE, detail.nameText.getVisibility());
        assertEquals(item.comName + System.lineSeparator() + item.kuaidiNum, detail.infoText.getText().toString());
        // With no tracking, the time line matches the item's own lastModify after formatTime.
        assertEquals("时间：01月02日 03:04", detail.timeText.getText().toString());
        assertEquals(app.getString(R.string.str_no_express), detail.contentText.getText().toString());
        assertFalse(detail.isFinishing());
    }

    /** Taps the link at the offset, as a user would after the fast-click window. */
    private static Dialog tapNumber(ItemDetailActivity detail, int offset) {
        // Advances the main clock by a second, past the 500 ms fast-click interval, so this tap is
        // not swallowed after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Spanned text = (Spanned) detail.contentText.getText();
        // onClick is called on the first span at the offset, as LinkMovementMethod would do on a
        // touch.
        text.getSpans(offset, offset + 1, ClickableSpan.class)[0].onClick(detail.contentText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    private static ExpressItem item(String id, String number, String title) {
        // Type 1 is a parcel row. Every helper item shares one company and one server time, so the
        // expected texts can be fixed strings.
        ExpressItem item = new ExpressItem(1);
        item.id = id;
        item.kuaidiNum = number;
        item.title = title;
        item.comName = "韵达快递";
        item.lastModify = "2024-01-02 03:04:05";
        return item;
    }

    private ItemDetailActivity open(ExpressItem item) {
        Intent intent = new Intent(app, ItemDetailActivity.class).putExtra("item", item);
        return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }
}
