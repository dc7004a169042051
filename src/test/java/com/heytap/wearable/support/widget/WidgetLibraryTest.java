package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.shadows.ShadowLooper;

import app.wearable.ui.CustomDialog;

/**
 * The library's controls built as a caller's layout builds them (an AttributeSet with the
 * caller's own values, attached to an activity), then used.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetLibraryTest {

    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /** Attribute ids and values in pairs, as a layout would give them. */
    private static AttributeSet attrs(Object... pairs) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    private <T extends View> T attach(T view, int width, int height) {
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        ShadowLooper.idleMainLooper();
        return view;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    // ---- HeySwitch ----

    @Test
    public void switchFollowsItsCheckedState() {
        // the switch is clickable only where its layout says so
        HeySwitch heySwitch = attach(new HeySwitch(activity, attrs(android.R.attr.clickable, "true", R.attr.barWidth, "40px", R.attr.barHeight, "24px",
                R.attr.circlePadding, "2px", R.attr.outerCircleWidth, "20px",
                R.attr.barCheckedColor, "#FF00FF00", R.attr.barUncheckedColor, "#FF444444")), -2, -2);
        assertEquals(40, heySwitch.getWidth());
        assertEquals(16, heySwitch.maxTranslation);
        assertEquals(0xFF444444, heySwitch.getBarColor());

        heySwitch.setChecked(true);
        assertTrue(heySwitch.isChecked());
        assertEquals(16, heySwitch.getCircleTranslation());
        assertEquals(0f, heySwitch.getInnerCircleAlpha(), 0f);
        assertEquals(0xFF00FF00, heySwitch.getBarColor());

        tap(heySwitch, 5, 5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(heySwitch.isChecked());
        assertEquals(0, heySwitch.getCircleTranslation());
        assertEquals(1f, heySwitch.getInnerCircleAlpha(), 0f);
        assertEquals(0xFF444444, heySwitch.getBarColor());
    }

    @Test
    public void loadingSwitchSpinsUntilSetChecked() {
        HeySwitch heySwitch = attach(new HeySwitch(activity, attrs(android.R.attr.clickable, "true", R.attr.isLoaddingStyle, "true")), -2, -2);
        // the default style gives it real sizes
        assertTrue(heySwitch.barWidth > heySwitch.outerCircleWidth && heySwitch.maxTranslation > 0);

        tap(heySwitch, 5, 5);
        assertTrue(heySwitch.isAnimating());
        assertFalse(heySwitch.isChecked());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0f, heySwitch.getCircleScale(), 0f);

        // taps and toggles while loading change nothing
        heySwitch.toggle();
        tap(heySwitch, 5, 5);
        assertFalse(heySwitch.isChecked());
        assertTrue(heySwitch.isAnimating());

        heySwitch.setChecked(true);
        assertFalse(heySwitch.isAnimating());
        assertTrue(heySwitch.isChecked());
        assertEquals(1f, heySwitch.getCircleScale(), 0f);

        // a disabled switch does not start loading
        heySwitch.setEnabled(false);
        tap(heySwitch, 5, 5);
        assertFalse(heySwitch.isAnimating());
    }

    // ---- HeyHorizontalProgressBar ----

    @Test
    public void progressBarKeepsProgressWithinMinAndMax() {
        HeyHorizontalProgressBar bar = new HeyHorizontalProgressBar(activity,
                attrs(R.attr.maxProgress, "50", R.attr.curProgress, "20"));
        assertEquals(50, bar.getMax());
        assertEquals(20, bar.getProgress());
        bar.setMin(10);

        bar.setProgress(51);
        assertEquals(20, bar.getProgress());
        bar.setProgress(9);
        assertEquals(20, bar.getProgress());
        bar.setProgress(50);
        assertEquals(50, bar.getProgress());
        bar.setProgress(10);
        assertEquals(10, bar.getProgress());

        bar.setMax(-5);
        assertEquals(50, bar.getMax());
    }

    @Test
    public void segmentBarHasAtMostTenSegments() {
        HeyHorizontalProgressBar fromLayout = new HeyHorizontalProgressBar(activity,
                attrs(R.attr.maxProgress, "20", R.attr.curProgress, "15", R.attr.progressBarType, "segment"));
        assertEquals(10, fromLayout.getMax());
        assertEquals(10, fromLayout.getProgress());

        HeyHorizontalProgressBar switched = new HeyHorizontalProgressBar(activity,
                attrs(R.attr.maxProgress, "30", R.attr.curProgress, "25"));
        switched.setBarType(1);
        assertEquals(10, switched.getMax());
        assertEquals(10, switched.getProgress());
        switched.setMax(12);
        assertEquals(10, switched.getMax());
        switched.setMax(6);
        assertEquals(6, switched.getMax());
    }

    // ---- HeyControllerView ----

    @Test
    public void controllerStepsDownOnItsLeftHalfAndUpOnItsRight() {
        HeyControllerView controller = attach(new HeyControllerView(activity,
                attrs(R.attr.maxProgress, "3", R.attr.minProgress, "1", R.attr.curProgress, "2")), 300, 60);
        assertEquals(3, controller.getProgressBarView().getMax());
        assertEquals(2, controller.getProgress());

        tap(controller, 250, 30);
        assertEquals(3, controller.getProgress());
        tap(controller, 250, 30);
        assertEquals(3, controller.getProgress());

        tap(controller, 150, 30);
        assertEquals(2, controller.getProgress());
        controller.getLeftImageView().performClick();
        assertEquals(1, controller.getProgress());
        tap(controller, 10, 30);
        assertEquals(1, controller.getProgress());
        controller.getRightImageView().performClick();
        assertEquals(2, controller.getProgress());
    }

    // ---- HeyCounterPicker ----

    /** What the user's scroll of one step does (the accessibility scroll runs the same wheel). */
    private static void scrollBack(HeyNumberPicker picker) {
        assertTrue(picker.getAccessibilityNodeProvider().performAction(View.NO_ID,
                AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            picker.computeScroll();
        }
    }

    @Test
    public void counterPickerNeverRestsAtAllMinimums() {
        HeyCounterPicker counter = attach(new HeyCounterPicker(activity, attrs()), -1, -2);
        assertEquals(23, counter.getHourView().getMaxValue());
        assertEquals(59, counter.getMinuteView().getMaxValue());
        assertEquals(59, counter.getSecondView().getMaxValue());
        assertEquals("0:0:1", counter.getCurrentHour() + ":" + counter.getCurrentMinute() + ":" + counter.getCurrentSecond());

        counter.setValues(0, 0, 3);
        scrollBack(counter.getSecondView());
        assertEquals(2, (int) counter.getCurrentSecond());

        counter.setValues(0, 0, 1);
        scrollBack(counter.getSecondView());
        assertEquals("0:0:1", counter.getCurrentHour() + ":" + counter.getCurrentMinute() + ":" + counter.getCurrentSecond());

        counter.setValues(1, 0, 0);
        scrollBack(counter.getHourView());
        assertEquals("0:0:1", counter.getCurrentHour() + ":" + counter.getCurrentMinute() + ":" + counter.getCurrentSecond());

        counter.setValues(0, 1, 0);
        scrollBack(counter.getMinuteView());
        assertEquals("0:0:1", counter.getCurrentHour() + ":" + counter.getCurrentMinute() + ":" + counter.getCurrentSecond());
    }

    // ---- HeyMessageView ----

    @Test
    public void messageViewShowsItsContentHalfWidth() {
        HeyMessageView message = new HeyMessageView(activity, attrs());
        message.setContentText("ＡＢＣ１２３\u3000顺丰，已签收。！～");
        assertEquals("ABC123 顺丰,已签收。!~", message.getContentView().getText().toString());

        message.setLeftText("１０：０８");
        message.setRightText("３条");
        assertEquals("１０：０８", message.getLeftView().getText().toString());
        assertEquals("３条", message.getRightView().getText().toString());
    }

    // ---- HeyShapeButton ----

    @Test
    public void shapeButtonDisabledInItsLayoutFadesAndGetsItsColourBack() {
        HeyShapeButton button = new HeyShapeButton(activity,
                attrs(android.R.attr.enabled, "false", R.attr.heyBackgroundColor, "#FFFF5500"));
        assertEquals(0x4CFF5500, ((ColorDrawable) button.getBackground()).getColor());
        button.setEnabled(true);
        assertEquals(0xFFFF5500, ((ColorDrawable) button.getBackground()).getColor());
        button.setEnabled(false);
        assertEquals(0x4CFF5500, ((ColorDrawable) button.getBackground()).getColor());
    }

    // ---- HeyProgressButton ----

    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        };
        view.draw(canvas);
        return texts;
    }

    /** The colour that the view shows at x, on a row above its label. */
    private static int shownAt(View view, int x) {
        Bitmap bitmap = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, 8);
    }

    @Test
    public void progressButtonLabelsItsStates() {
        HeyProgressButton button = attach(new HeyProgressButton(activity, attrs()), 300, 60);
        button.setState(101);
        assertEquals(List.of("下载"), drawnTexts(button));
        assertEquals(100, button.getProgress());

        button.setState(102);
        button.setProgress(42);
        assertEquals(List.of("传输中42%"), drawnTexts(button));
        // the downloading fill (blue on the grey track) follows the progress
        button.setProgress(30);
        assertEquals(List.of(0xFF2F80ED, 0xFF333333), List.of(shownAt(button, 60), shownAt(button, 150)));
        button.setProgress(80);
        assertEquals(List.of(0xFF2F80ED, 0xFF333333), List.of(shownAt(button, 150), shownAt(button, 270)));

        button.setState(103);
        assertEquals(List.of("继续"), drawnTexts(button));
        assertEquals(80, button.getProgress());

        button.setState(104);
        assertEquals(List.of("打开"), drawnTexts(button));

        button.setState(7);
        assertEquals(List.of("下载"), drawnTexts(button));

        HeyProgressButton labelled = attach(new HeyProgressButton(activity,
                attrs(R.attr.progressbtnText, "安装")), 300, 60);
        labelled.setState(102);
        assertEquals(List.of("安装"), drawnTexts(labelled));
    }

    // ---- CustomDialog ----

    private int positiveClicks;
    private int negativeClicks;

    private CustomDialog.DialogBuilder builder(String negativeText) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity);
        builder.params.contentLayoutRes = R.layout.hey_dialog_content;
        builder.params.title = "退出登录";
        builder.params.summary = "账号";
        builder.params.message = "退出后需重新扫码";
        builder.params.positiveText = "确定";
        builder.params.positiveListener = v -> positiveClicks++;
        builder.params.negativeText = negativeText;
        builder.params.negativeListener = v -> negativeClicks++;
        return builder;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Shows the builder's dialog, taps the given button and checks that the dialog closed. */
    private ViewGroup showAndTap(CustomDialog.DialogBuilder builder, int button) {
        Dialog dialog = builder.create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        ViewGroup buttons = CustomDialog.buttonLayout;
        buttons.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return buttons;
    }

    @Test
    public void dialogWithOneButtonOrTwoSideBySide() {
        ViewGroup buttons = showAndTap(builder(null), R.id.positive_id);
        assertEquals("退出登录", text(CustomDialog.containerLayout, R.id.hey_title));
        assertEquals("账号", text(CustomDialog.containerLayout, R.id.hey_summary));
        assertEquals("退出后需重新扫码", text(CustomDialog.containerLayout, R.id.hey_message));
        assertSame(CustomDialog.containerLayout, buttons.getParent());
        assertEquals(1, buttons.getChildCount());
        assertNull(buttons.findViewById(R.id.negative_id));
        assertEquals("确定", text(buttons, R.id.positive_id));
        assertEquals(1, positiveClicks);

        CustomDialog.DialogBuilder two = builder("取消");
        two.params.negativeBackground = 0xFF880000;
        buttons = showAndTap(two, R.id.negative_id);
        View positive = buttons.findViewById(R.id.positive_id);
        View negative = buttons.findViewById(R.id.negative_id);
        assertEquals("取消", ((TextView) negative).getText().toString());
        assertEquals(positive.getTop(), negative.getTop());
        assertTrue(negative.getRight() <= positive.getLeft());
        assertEquals(0xFF880000, ((HeyShapeButton) negative).backgroundColor);
        assertEquals(1, negativeClicks);
        assertEquals(1, positiveClicks);
    }

    @Test
    public void dialogWithTwoButtonsStacked() {
        CustomDialog.DialogBuilder builder = builder("取消");
        builder.params.buttonMode = 1;
        ViewGroup buttons = showAndTap(builder, R.id.positive_id);
        View positive = buttons.findViewById(R.id.positive_id);
        View negative = buttons.findViewById(R.id.negative_id);
        assertEquals(positive.getLeft(), negative.getLeft());
        assertTrue(negative.getBottom() <= positive.getTop());
        assertEquals(1, positiveClicks);
    }

    @Test
    public void dialogScrollModeTwoPutsTheButtonsInTheContent() {
        CustomDialog.DialogBuilder builder = builder("取消");
        builder.params.scrollMode = 2;
        builder.create();

        ViewGroup content = CustomDialog.containerLayout.findViewById(R.id.content);
        assertSame(content, CustomDialog.buttonLayout.getParent());
        assertSame(CustomDialog.buttonLayout, content.getChildAt(3));
    }

    @Test
    public void dialogThatIsNotCancelableStaysOpenAfterItsButtons() {
        CustomDialog.DialogBuilder builder = builder("取消");
        builder.params.cancelable = false;
        Dialog dialog = builder.create();
        dialog.show();
        ShadowLooper.idleMainLooper();

        CustomDialog.buttonLayout.findViewById(R.id.positive_id).performClick();
        CustomDialog.buttonLayout.findViewById(R.id.negative_id).performClick();
        assertEquals(1, positiveClicks);
        assertEquals(1, negativeClicks);
        assertTrue(dialog.isShowing());
    }
}
