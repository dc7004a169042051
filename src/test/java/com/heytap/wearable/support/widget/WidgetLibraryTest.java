/*
 * Checks the widget library's controls built as a layout builds them: each gets an AttributeSet
 * from attrs and is usually added through attach to a FrameLayout in a themed activity. Each is
 * then driven by synthetic touches, setters or accessibility actions. Results are read from
 * getters, package-visible fields, laid-out sizes or what the control draws onto a Canvas. setUp
 * sets the theme before any control is built, so styled defaults apply. The dialog tests share
 * click counters that start at 0 in every test, because JUnit creates a new instance per test.
 */
package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.heytap.wearable.R;

import java.lang.ref.WeakReference;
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
        // The theme is set before the content view and any control are created, since controls
        // read their default styled values from it.
        activity.setTheme(R.style.AppTheme);
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /** Attribute ids and values in pairs, as a layout would give them. */
    private static AttributeSet attrs(Object... pairs) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        // Pairs are read two at a time, id then value; an odd count would index past the array
        // end.
        for (int i = 0; i < pairs.length; i += 2) {
            // Values are strings as in XML ("40px", "#FF00FF00", "true"); a non-Integer id or
            // non-String value fails the cast.
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    private <T extends View> T attach(T view, int width, int height) {
        // Sizes of -2 and -1 are WRAP_CONTENT and MATCH_PARENT; tests pass them as literals.
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        // Idling runs the layout pass, so getWidth, getHeight and the sizes the view works out are
        // set before the test reads them.
        ShadowLooper.idleMainLooper();
        return view;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart are well inside the tap timeout, so the view
        // treats them as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View posts performClick on ACTION_UP, so the looper is idled to run the click before
        // assertions.
        ShadowLooper.idleMainLooper();
    }

    // ---- HeySwitch ----

    @Test
    public void switchFollowsItsCheckedState() {
        // the switch is clickable only where its layout says so
        HeySwitch heySwitch = attach(new HeySwitch(activity, attrs(android.R.attr.clickable, "true", R.attr.barWidth, "40px", R.attr.barHeight, "24px",
                R.attr.circlePadding, "2px", R.attr.outerCircleWidth, "20px",
                R.attr.barCheckedColor, "#FF00FF00", R.attr.barUncheckedColor, "#FF444444")), -2, -2);
        // With wrap_content the width equals barWidth, 40px.
        assertEquals(40, heySwitch.getWidth());
        // Worked: 40 wide minus a 20 outer circle minus 2 padding on each side gives 40 - 20 - 4 =
        // 16.
        assertEquals(16, heySwitch.maxTranslation);
        assertEquals(0xFF444444, heySwitch.getBarColor());

        // setChecked jumps straight to the checked end without animating, so the values below hold
        // at once.
        heySwitch.setChecked(true);
        assertTrue(heySwitch.isChecked());
        assertEquals(16, heySwitch.getCircleTranslation());
        assertEquals(0f, heySwitch.getInnerCircleAlpha(), 0f);
        assertEquals(0xFF00FF00, heySwitch.getBarColor());

        tap(heySwitch, 5, 5);
        // A second of looper time lets the toggle's animators run to their end before the end
        // values are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(heySwitch.isChecked());
        assertEquals(0, heySwitch.getCircleTranslation());
        assertEquals(1f, heySwitch.getInnerCircleAlpha(), 0f);
        assertEquals(0xFF444444, heySwitch.getBarColor());

        // a second animated toggle ends where it goes, and runs only its own animators
        tap(heySwitch, 5, 5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(heySwitch.isChecked());
        assertEquals(16, heySwitch.getCircleTranslation());
        assertEquals(0xFF00FF00, heySwitch.getBarColor());
        // After two animated toggles the set still holds five children, so the second toggle's
        // animators did not pile onto the first's.
        assertEquals(5, heySwitch.toggleAnimator.getChildAnimations().size());

        // right to left (in a caller that supports it), the checked circle jumps to the left end
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        HeySwitch rtl = new HeySwitch(activity, attrs(R.attr.barWidth, "40px", R.attr.barHeight, "24px",
                R.attr.circlePadding, "2px", R.attr.outerCircleWidth, "20px"));
        // Direction is set before attach, so it is already resolved when the view is laid out.
        rtl.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        attach(rtl, -2, -2);
        rtl.setChecked(true);
        // In RTL the checked circle sits at the left end, so its translation is 0 rather than the
        // maximum.
        assertEquals(0, rtl.getCircleTranslation());
    }

    @Test
    public void loadingSwitchSpinsUntilSetChecked() {
        HeySwitch heySwitch = attach(new HeySwitch(activity, attrs(android.R.attr.clickable, "true", R.attr.isLoaddingStyle, "true")), -2, -2);
        // the default style gives it real sizes
        assertTrue(heySwitch.barWidth > heySwitch.outerCircleWidth && heySwitch.maxTranslation > 0);

        // In loading style a tap starts the spinner instead of checking the switch.
        tap(heySwitch, 5, 5);
        assertTrue(heySwitch.isAnimating());
        assertFalse(heySwitch.isChecked());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // After 300 ms of the loading animation the circle has shrunk to scale 0.
        assertEquals(0f, heySwitch.getCircleScale(), 0f);

        // taps and toggles while loading change nothing
        heySwitch.toggle();
        tap(heySwitch, 5, 5);
        assertFalse(heySwitch.isChecked());
        assertTrue(heySwitch.isAnimating());

        // setChecked ends loading, checks the switch and restores the circle to full scale.
        heySwitch.setChecked(true);
        assertFalse(heySwitch.isAnimating());
        assertTrue(heySwitch.isChecked());
        assertEquals(1f, heySwitch.getCircleScale(), 0f);

        // a disabled switch does not start loading
        heySwitch.setEnabled(false);
        // Disabled, the tap does nothing, so no loading starts.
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
        // From here the valid range is 10..50, both ends included.
        bar.setMin(10);

        // Out-of-range values are ignored, not clamped: 51 and 9 leave the progress at 20, while
        // 50 and 10 are taken.
        bar.setProgress(51);
        assertEquals(20, bar.getProgress());
        bar.setProgress(9);
        assertEquals(20, bar.getProgress());
        bar.setProgress(50);
        assertEquals(50, bar.getProgress());
        bar.setProgress(10);
        assertEquals(10, bar.getProgress());

        // A negative max is ignored and the previous max of 50 stays.
        bar.setMax(-5);
        assertEquals(50, bar.getMax());

        // in a vertical scroll view it is as tall as its bar
        ScrollView scroll = attach(new ScrollView(activity), 300, 300);
        scroll.addView(bar, new ViewGroup.LayoutParams(-1, -2));
        ShadowLooper.idleMainLooper();
        assertTrue(bar.barHeight > 0);
        assertEquals(bar.barHeight, bar.getHeight());
    }

    @Test
    public void segmentBarHasAtMostTenSegments() {
        HeyHorizontalProgressBar fromLayout = new HeyHorizontalProgressBar(activity,
                attrs(R.attr.maxProgress, "20", R.attr.curProgress, "15", R.attr.progressBarType, "segment"));
        // In segment type the layout's max of 20 and progress of 15 are both brought down to 10.
        assertEquals(10, fromLayout.getMax());
        assertEquals(10, fromLayout.getProgress());

        HeyHorizontalProgressBar switched = new HeyHorizontalProgressBar(activity,
                attrs(R.attr.maxProgress, "30", R.attr.curProgress, "25"));
        // Switching to type 1 after construction applies the same limit: 30 and 25 both become 10.
        switched.setBarType(1);
        assertEquals(10, switched.getMax());
        assertEquals(10, switched.getProgress());
        // A max of 12 leaves it at 10, while 6 is within the limit and taken as is.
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
        StringBuilder steps = new StringBuilder();
        controller.setOnBtnClickListener(new HeyControllerView.OnBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                steps.append('-');
            }

            @Override
            public void onRightBtnClick() {
                steps.append('+');
            }
        });
        assertEquals(3, controller.getProgressBarView().getMax());
        assertEquals(2, controller.getProgress());

        // x=250 is on the right half and steps up to 3; the second tap at the maximum keeps 3 but
        // still calls onRightBtnClick.
        tap(controller, 250, 30);
        assertEquals(3, controller.getProgress());
        tap(controller, 250, 30);
        assertEquals(3, controller.getProgress());

        // x=150 is exactly the midpoint and steps down, so the midpoint belongs to the left half.
        tap(controller, 150, 30);
        assertEquals(2, controller.getProgress());
        // The left and right image views step the same way as taps on their halves.
        controller.getLeftImageView().performClick();
        assertEquals(1, controller.getProgress());
        // At the minimum of 1 the tap keeps 1 but still reports onLeftBtnClick.
        tap(controller, 10, 30);
        assertEquals(1, controller.getProgress());
        controller.getRightImageView().performClick();
        assertEquals(2, controller.getProgress());
        // Six taps and clicks, six listener calls in order, including the two at the limits, so
        // the listener fires even when progress cannot move.
        assertEquals("++---+", steps.toString());
    }

    // ---- HeyCounterPicker ----

    /** What the user's scroll of one step does (the accessibility scroll runs the same wheel). */
    private static void scrollBack(HeyNumberPicker picker) {
        // NO_ID targets the picker itself rather than a virtual child, and the action must report
        // that it was handled.
        assertTrue(picker.getAccessibilityNodeProvider().performAction(View.NO_ID,
                AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null));
        // computeScroll is called by hand after each 50 ms so the scroller advances as drawing
        // would advance it; twenty steps give the wheel a second to settle.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            picker.computeScroll();
        }
    }

    @Test
    public void counterPickerNeverRestsAtAllMinimums() {
        // No attributes, so the ranges and the starting value are the control's defaults: hours
        // 0..23, minutes and seconds 0..59, starting at 0:0:1.
        HeyCounterPicker counter = attach(new HeyCounterPicker(activity, attrs()), -1, -2);
        assertEquals(23, counter.getHourView().getMaxValue());
        assertEquals(59, counter.getMinuteView().getMaxValue());
        assertEquals(59, counter.getSecondView().getMaxValue());
        assertEquals("0:0:1", counter.getCurrentHour() + ":" + counter.getCurrentMinute() + ":" + counter.getCurrentSecond());

        // An ordinary step back: 3 seconds become 2.
        counter.setValues(0, 0, 3);
        scrollBack(counter.getSecondView());
        assertEquals(2, (int) counter.getCurrentSecond());

        // Stepping 0:0:1 back would give all zeros, so the picker ends at 0:0:1 again.
        counter.setValues(0, 0, 1);
        scrollBack(counter.getSecondView());
        assertEquals("0:0:1", counter.getCurrentHour() + ":" + counter.getCurrentMinute() + ":" + counter.getCurrentSecond());

        // Hour 1 down to 0 would give 0:0:0, so the second is set to 1; the minute case below ends
        // the same way.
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
        // Full-width letters, digits, space, comma, exclamation mark and tilde become their
        // half-width forms; the Chinese characters and the full stop are left as they are.
        message.setContentText("ＡＢＣ１２３\u3000顺丰，已签收。！～");
        assertEquals("ABC123 顺丰,已签收。!~", message.getContentView().getText().toString());

        // Left and right texts are shown exactly as given, with no half-width conversion.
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
        // Disabled from the layout, the background keeps its RGB but its alpha byte becomes 0x4C;
        // enabling restores 0xFF.
        assertEquals(0x4CFF5500, ((ColorDrawable) button.getBackground()).getColor());
        button.setEnabled(true);
        assertEquals(0xFFFF5500, ((ColorDrawable) button.getBackground()).getColor());
        button.setEnabled(false);
        assertEquals(0x4CFF5500, ((ColorDrawable) button.getBackground()).getColor());
    }

    // ---- HeyProgressButton ----

    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        // Records each text drawn through the String overload of drawText; the canvas matches the
        // 300x60 size the tests attach with.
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
        // Row 8 lies above the label, so the pixel shows the fill or track rather than text.
        return bitmap.getPixel(x, 8);
    }

    @Test
    public void progressButtonLabelsItsStates() {
        HeyProgressButton button = attach(new HeyProgressButton(activity, attrs()), 300, 60);
        // State 101 shows 下载 and puts progress at 100.
        button.setState(101);
        assertEquals(List.of("下载"), drawnTexts(button));
        assertEquals(100, button.getProgress());

        button.setState(102);
        // In state 102 the label is the text 传输中 followed by the progress and a percent sign.
        button.setProgress(42);
        assertEquals(List.of("传输中42%"), drawnTexts(button));
        // the downloading fill (blue on the grey track) follows the progress
        button.setProgress(30);
        // Worked: 30 % of 300 px fills to x=90, so x=60 shows the blue fill and x=150 the grey
        // track; at 80 % the fill reaches x=240, covering 150 but not 270.
        assertEquals(List.of(0xFF2F80ED, 0xFF333333), List.of(shownAt(button, 60), shownAt(button, 150)));
        button.setProgress(80);
        assertEquals(List.of(0xFF2F80ED, 0xFF333333), List.of(shownAt(button, 150), shownAt(button, 270)));
        Drawable downloading = button.getProgressDrawable();
        // Drawing again must reuse the same progress drawable, not create a new one.
        drawnTexts(button);
        assertSame(downloading, button.getProgressDrawable());

        // State 103 shows 继续 and keeps the progress at 80.
        button.setState(103);
        assertEquals(List.of("继续"), drawnTexts(button));
        assertEquals(80, button.getProgress());

        button.setState(104);
        assertEquals(List.of("打开"), drawnTexts(button));
        // complete shows the button's own green fill again
        assertEquals(0xFF00EAAB, shownAt(button, 150));

        // An unknown state shows the same label as 101.
        button.setState(7);
        assertEquals(List.of("下载"), drawnTexts(button));

        HeyProgressButton labelled = attach(new HeyProgressButton(activity,
                attrs(R.attr.progressbtnText, "安装")), 300, 60);
        labelled.setState(102);
        assertEquals(List.of("安装"), drawnTexts(labelled));
    }

    // ---- HeyCircleProgressBar, HeyToggleButton ----

    @Test
    public void roundControlsWithWrapContentAndNoDrawableStillMeasure() {
        // With wrap_content and no drawable the circle still measures square.
        HeyCircleProgressBar circle = attach(new HeyCircleProgressBar(activity, attrs()), -2, -2);
        assertEquals(circle.getWidth(), circle.getHeight());

        HeyToggleButton toggle = attach(new HeyToggleButton(activity, attrs()), -2, -2);
        int padding = toggle.padding;
        // With no icon, the wrap_content width is only the padding on both sides.
        assertEquals(2 * padding, toggle.getWidth());
        toggle.setIconDrawable(new GradientDrawable());
        toggle.setIconAlpha(60);
        // The alpha is checked after a draw, so it must reach the icon drawable by the time it is
        // drawn.
        toggle.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(60, toggle.getIconDrawable().getAlpha());
    }

    // ---- HeyRadio, HeyGroupTitle ----

    @Test
    public void radioTakesItsStyleAndGroupTitleItsBackground() {
        HeyRadio radio = new HeyRadio(activity, attrs());
        // With no attributes, the tint comes from the style and matches hey_accent.
        assertEquals(activity.getColor(R.color.hey_accent), radio.getButtonTintList().getDefaultColor());

        HeyGroupTitle title = new HeyGroupTitle(activity, attrs(R.attr.groupTitleText, "常用"));
        // The colour goes to parentLayout's background.
        title.setBackgroundColor(0xFF123456);
        assertEquals(0xFF123456, ((ColorDrawable) title.parentLayout.getBackground()).getColor());
    }

    // ---- check box rows ----

    @Test
    public void checkBoxRowsToggleOnlyOnAClick() {
        HeyMultipleItemWithCheckBox multiple = attach(new HeyMultipleItemWithCheckBox(activity, attrs(R.attr.heyText, "提醒")), 300, 80);
        HeySingleItemWithCheckBox single = attach(new HeySingleItemWithCheckBox(activity, attrs(R.attr.heyText, "提醒")), 300, 80);
        // The same checks run on both row types, each with its own check box.
        for (View row : List.of(multiple, single)) {
            HeyCheckBox box = row == multiple ? multiple.getCheckBox() : single.getCheckBox();
            tap(row, 10, 10);
            assertTrue(box.isChecked());

            // released after a drag off the row
            long now = SystemClock.uptimeMillis();
            row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // The row is 80 tall, so y=500 is well outside it and the release is not a click.
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 500, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 500, 0));
            ShadowLooper.idleMainLooper();
            assertTrue(box.isChecked());

            // Disabled, a tap leaves the box as it was.
            row.setEnabled(false);
            tap(row, 10, 10);
            assertTrue(box.isChecked());
        }
    }

    // ---- HeyTimePicker ----

    @Test
    public void timePickerFollowsTheSystemHourFormatWhileAttached() throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = Uri.parse("content://settings/system/time_12_24");
        // The 24-hour setting is written before attach, so the picker starts in that format.
        Settings.System.putString(resolver, "time_12_24", "24");
        HeyTimePicker picker = attach(new HeyTimePicker(activity, attrs()), -1, -2);
        assertEquals(View.GONE, picker.getAPMView().getVisibility());

        // a change told on another thread is applied on the main thread, from the setting itself
        Throwable[] failure = new Throwable[1];
        // The change is sent from another thread, and any exception there is kept, since it would
        // not otherwise fail the test.
        Thread binder = new Thread(() -> {
            try {
                resolver.notifyChange(uri, null);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        binder.start();
        binder.join();
        assertNull(failure[0]);
        // The picker handles the change on the main looper, so that is idled before reading the
        // view.
        ShadowLooper.idleMainLooper();
        // Still hidden, because the picker reads the setting itself, which is still 24, rather
        // than toggling on every notice.
        assertEquals(View.GONE, picker.getAPMView().getVisibility());

        Settings.System.putString(resolver, "time_12_24", "12");
        resolver.notifyChange(uri, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, picker.getAPMView().getVisibility());
        // In 12-hour format the AM/PM view shows and the hour wheel's first value is 12.
        assertEquals("12", picker.getHourView().getDisplayedValues()[0]);

        // once off the screen it no longer listens
        root.removeView(picker);
        // Removing the picker detaches it, and its observer for the setting is unregistered.
        assertTrue(shadowOf(resolver).getContentObservers(uri).isEmpty());
    }

    // ---- CustomDialog ----

    private int positiveClicks;
    /**
     * Counted by the listeners builder sets; both start at 0 in every test.
     */
    private int negativeClicks;

    private CustomDialog.DialogBuilder builder(String negativeText) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity);
        builder.params.contentLayoutRes = R.layout.hey_dialog_content;
        builder.params.title = "退出登录";
        builder.params.summary = "账号";
        builder.params.message = "退出后需重新扫码";
        builder.params.positiveText = "确定";
        builder.params.positiveListener = v -> positiveClicks++;
        // A null negative text gives a dialog with only the positive button.
        builder.params.negativeText = negativeText;
        builder.params.negativeListener = v -> negativeClicks++;
        return builder;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Shows the builder's dialog, taps the given button and checks that the dialog closed. */
    private ViewGroup showAndTap(CustomDialog.DialogBuilder builder, int button) {
        CustomDialog dialog = builder.create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        ViewGroup buttons = dialog.buttonLayout;
        buttons.findViewById(button).performClick();
        // Each tap of a button on a cancelable dialog also closes it.
        assertFalse(dialog.isShowing());
        return buttons;
    }

    @Test
    public void dialogWithOneButtonOrTwoSideBySide() {
        ViewGroup buttons = showAndTap(builder(null), R.id.positive_id);
        ViewGroup container = (ViewGroup) buttons.getParent();
        // The buttons sit in the container whose texts are checked next.
        assertEquals(R.id.container, container.getId());
        assertEquals("退出登录", text(container, R.id.hey_title));
        assertEquals("账号", text(container, R.id.hey_summary));
        assertEquals("退出后需重新扫码", text(container, R.id.hey_message));
        assertEquals(1, buttons.getChildCount());
        assertNull(buttons.findViewById(R.id.negative_id));
        assertEquals("确定", text(buttons, R.id.positive_id));
        assertEquals(1, positiveClicks);

        CustomDialog.DialogBuilder two = builder("取消");
        // The colour is applied to the negative HeyShapeButton's backgroundColor.
        two.params.negativeBackground = 0xFF880000;
        buttons = showAndTap(two, R.id.negative_id);
        View positive = buttons.findViewById(R.id.positive_id);
        View negative = buttons.findViewById(R.id.negative_id);
        assertEquals("取消", ((TextView) negative).getText().toString());
        // Side by side: same top, with the negative button left of the positive.
        assertEquals(positive.getTop(), negative.getTop());
        assertTrue(negative.getRight() <= positive.getLeft());
        assertEquals(0xFF880000, ((HeyShapeButton) negative).backgroundColor);
        assertEquals(1, negativeClicks);
        // Still 1 from the first dialog; the second dialog's tap went only to the negative button.
        assertEquals(1, positiveClicks);
    }

    @Test
    public void dialogWithTwoButtonsStacked() {
        CustomDialog.DialogBuilder builder = builder("取消");
        // Mode 1 stacks the buttons: same left edge, negative above positive.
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
        // Scroll mode 2 moves the button layout inside the content view, as its fourth child
        // (index 3); this is checked without showing the dialog.
        builder.params.scrollMode = 2;
        CustomDialog dialog = builder.create();

        ViewGroup content = dialog.containerLayout.findViewById(R.id.content);
        assertSame(content, dialog.buttonLayout.getParent());
        assertSame(dialog.buttonLayout, content.getChildAt(3));
    }

    private static WeakReference<Context> closedDialogContext(Activity activity) {
        // A fresh context reachable only through the dialog and the weak reference, so nothing
        // else keeps it alive once the method returns.
        Context context = new ContextThemeWrapper(activity, R.style.AppTheme);
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(context);
        builder.params.contentLayoutRes = R.layout.hey_dialog_content;
        builder.params.positiveText = "确定";
        builder.create().dismiss();
        return new WeakReference<>(context);
    }

    @Test
    public void closedDialogKeepsNoHoldOnItsContext() throws InterruptedException {
        WeakReference<Context> context = closedDialogContext(activity);
        // Up to 50 collections, 20 ms apart, stopping as soon as the context is gone.
        for (int i = 0; i < 50 && context.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        // Once cleared, nothing the dismissed dialog left behind still refers to its context.
        assertNull(context.get());
    }

    @Test
    public void dialogThatIsNotCancelableStaysOpenAfterItsButtons() {
        CustomDialog.DialogBuilder builder = builder("取消");
        // With cancelable false, both listeners still run but the dialog stays showing.
        builder.params.cancelable = false;
        CustomDialog dialog = builder.create();
        dialog.show();
        ShadowLooper.idleMainLooper();

        dialog.buttonLayout.findViewById(R.id.positive_id).performClick();
        dialog.buttonLayout.findViewById(R.id.negative_id).performClick();
        assertEquals(1, positiveClicks);
        assertEquals(1, negativeClicks);
        assertTrue(dialog.isShowing());
    }
}
