/*
 * Draws a switch as a rounded bar with a round thumb, and animates the thumb between the bar's
 * ends when the checked state changes. ObjectAnimators drive the animated fields by name through
 * their public setters: circleTranslation, circleScaleX, innerCircleAlpha, barColor, circleScale
 * and the three loading values. Each setter invalidates, so onDraw repaints from the fields alone.
 * onMeasure resets those fields to the rest values of the current state. setChecked animates them
 * only once the view is laid out, attached and touched, and otherwise sets them at once. In
 * loading style, a touch release or hover exit replaces the thumb with a spinning drawable until
 * stopLoading or the next setChecked ends it.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.heytap.wearable.R;

public class HeySwitch extends CompoundButton implements Checkable {

    /**
     * The sizes below are pixels and the colors are ARGB ints, all read from the HeySwitch
     * attributes in the constructor; any attribute that is absent reads as 0.
     */
    public int barWidth;
    public int barHeight;
    public int outerCircleStrokeWidth;
    public int barUncheckedColor;
    public int barCheckedColor;
    public int outerCircleWidth;
    public int outerCircleColor;
    public int innerCircleWidth;
    public int innerCircleColor;
    public int circlePadding;
    public int barUncheckedDisabledColor;
    public int barCheckedDisabledColor;
    public int innerCircleUncheckedDisabledColor;
    public int innerCircleCheckedDisabledColor;

    /**
     * Loaded on the first draw and kept; it is drawn over the thumb's place, scaled, rotated and
     * faded by the loading fields.
     */
    public Drawable loadingDrawable;

    /**
     * When true, a touch release or hover exit starts loading; the click that follows then cannot
     * toggle, because toggle returns early while animating.
     */
    public boolean loadingStyle;
    /**
     * When false, onTouchEvent returns false at once and the view ignores the gesture.
     */
    public boolean touchEnabled;
    public Paint  barPaint;
    public Paint  outerCirclePaint;
    public Paint  innerCirclePaint;
    public RectF circleRect = new RectF();
    public RectF innerCircleRect = new RectF();
    /**
     * Inset on every side; set to 0 in the constructor and added to every drawn coordinate and to
     * the measured size.
     */
    public int padding;
    /**
     * Thumb offset in pixels from its start edge, kept between 0 and maxTranslation by onMeasure
     * and setChecked.
     */
    public int circleTranslation;
    /**
     * How far the thumb travels: the bar width less circlePadding at both ends and the thumb
     * width. For example, barWidth 40, circlePadding 2 and outerCircleWidth 20 give 40 - 4 - 20 =
     * 16.
     */
    public int maxTranslation;
    public int barColor;
    /**
     * 1 while unchecked and 0 while checked, so the inner fill shows only when unchecked and a
     * checked thumb is just the ring.
     */
    public float innerCircleAlpha;
    public boolean attachedToWindow;
    /**
     * When true, touches skip the enabled and loading checks: a release calls callOnClick, and the
     * event then goes to the default handling.
     */
    public boolean notPlayAnimator;
    /**
     * Set by the first touch event; until then setChecked jumps to the end values without
     * animating.
     */
    public boolean touched;
    public boolean laidOut;
    /**
     * True from startLoading until stopLoading; isAnimating reports it, and while it is set toggle
     * does nothing.
     */
    public boolean animating;
    public float loadingRotation;
    public float loadingScale;
    public float loadingAlpha;
    /**
     * Horizontal stretch of the thumb during a toggle: 1 at rest, up to 1.3 mid-slide.
     */
    public float circleScaleXValue;
    /**
     * Uniform scale of the thumb: 0 hides it while loading, 1 shows it.
     */
    public float circleScaleValue;
    public AnimatorSet loadingAnimator;
    public AnimatorSet loadingEndAnimator;
    /**
     * Both flags are cleared on detach, so the loading animators are built anew after the view is
     * attached again.
     */
    public boolean loadingAnimatorCreated;
    public boolean loadingEndAnimatorCreated;

    public interface LoadingStateChangedListener {
    }

    /**
     * Replaced by a new set on each animated toggle; jumpDrawablesToCurrentState ends it.
     */
    public AnimatorSet toggleAnimator;

    public HeySwitch(Context context) {
        this(context, null);
    }

    public HeySwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.circleScaleXValue = 1.0f;
        this.circleScaleValue = 1.0f;
        this.toggleAnimator = new AnimatorSet();
        this.touchEnabled = true;

        // Values set on the XML tag take precedence over the defStyleAttr theme style, which takes
        // precedence over HeySwitchStyle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeySwitch, defStyleAttr, R.style.HeySwitchStyle);
        barWidth = a.getDimensionPixelSize(R.styleable.HeySwitch_barWidth, 0);
        barHeight = a.getDimensionPixelSize(R.styleable.HeySwitch_barHeight, 0);
        outerCircleStrokeWidth = a.getDimensionPixelSize(R.styleable.HeySwitch_outerCircleStrokeWidth, 0);
        barUncheckedColor = a.getColor(R.styleable.HeySwitch_barUncheckedColor, 0);
        barCheckedColor = a.getColor(R.styleable.HeySwitch_barCheckedColor, 0);
        outerCircleWidth = a.getDimensionPixelOffset(R.styleable.HeySwitch_outerCircleWidth, 0);
        outerCircleColor = a.getColor(R.styleable.HeySwitch_outerCircleColor, 0);
        innerCircleWidth = a.getDimensionPixelSize(R.styleable.HeySwitch_innerCircleWidth, 0);
        innerCircleColor = a.getColor(R.styleable.HeySwitch_innerCircleColor, 0);
        circlePadding = a.getDimensionPixelSize(R.styleable.HeySwitch_circlePadding, 0);
        barUncheckedDisabledColor = a.getColor(R.styleable.HeySwitch_barUncheckedDisabledColor, 0);
        barCheckedDisabledColor = a.getColor(R.styleable.HeySwitch_barCheckedDisabledColor, 0);
        innerCircleUncheckedDisabledColor = a.getColor(R.styleable.HeySwitch_innerCircleUncheckedDisabledColor, 0);
        innerCircleCheckedDisabledColor = a.getColor(R.styleable.HeySwitch_innerCircleCheckedDisabledColor, 0);
        loadingStyle = a.getBoolean(R.styleable.HeySwitch_isLoaddingStyle, false);
        // maxTranslation is computed once here; later changes to the public size fields do not
        // update it.
        maxTranslation = barWidth - (circlePadding * 2) - outerCircleWidth;
        setScaleX(1.0f);
        setScaleY(1.0f);
        // The TypedArray is recycled only after every attribute has been read, since it must not
        // be read afterwards.
        a.recycle();
        this.padding = 0;
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public boolean isAnimating() {
        return this.animating;
    }


    public final boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }


    public void setOnLoadingStateChangedListener(LoadingStateChangedListener listener) {
    }

    //异步处理中视图
    public void startLoading() {
        // Does nothing while disabled. The animator set is built once and reused until
        // onDetachedFromWindow clears loadingAnimatorCreated.
        if (!isEnabled()) {
            return;
        }
        if (!this.loadingAnimatorCreated) {
            PathInterpolator interpolator = new PathInterpolator(0.3F, 0.0F, 0.1F, 1.0F);
            this.loadingAnimator = new AnimatorSet();
            // The thumb shrinks to nothing in 10 ms so the spinner takes its place, while the
            // spinner grows from half size over 200 ms and fades in over 550 ms.
            ObjectAnimator circleAnimator = ObjectAnimator.ofFloat(this, "circleScale", 1.0f, 0.0f);
            circleAnimator.setInterpolator(interpolator);
            circleAnimator.setDuration(10L);
            ObjectAnimator loadingScaleAnimator = ObjectAnimator.ofFloat(this, "loadingScale", 0.5f, 1.0F);
            loadingScaleAnimator.setInterpolator(interpolator);
            loadingScaleAnimator.setDuration(200L);
            ObjectAnimator loadingAlphaAnimator = ObjectAnimator.ofFloat(this, "loadingAlpha", 0.0F, 1.0F);
            loadingAlphaAnimator.setInterpolator(interpolator);
            loadingAlphaAnimator.setDuration(550L);
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(this, "loadingRotation", 0.0F, 360.0F);
            // The rotation runs until stopLoading cancels loadingAnimator.
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setDuration(800L);
            rotateAnimator.setInterpolator(new LinearInterpolator());

            // with() ties each child to circleAnimator, so all four start together.
            this.loadingAnimator.play(circleAnimator).with(loadingAlphaAnimator).with(loadingScaleAnimator).with(rotateAnimator);
            this.loadingAnimatorCreated = true;
        }
        // A second call while loading does not restart the set, so the spin keeps its phase.
        if (!this.animating) {
            this.animating = true;
            this.loadingAnimator.start();
            invalidate();
        }
    }

    public void stopLoading() {
        // Cancelling leaves rotation and scale where they are. The fade below always starts from
        // 1, whatever alpha the cancelled fade-in had reached.
        if ((this.loadingAnimator != null) && (this.loadingAnimator.isRunning())) {
            this.loadingAnimator.cancel();
        }
        // Only when loading was shown does it fade the spinner out over 100 ms and set the thumb
        // back to full scale at once, so the thumb reappears while the spinner fades.
        if (this.animating) {
            if (!this.loadingEndAnimatorCreated) {
                PathInterpolator interpolator = new PathInterpolator(0.3F, 0.0F, 0.1F, 1.0F);
                this.loadingEndAnimator = new AnimatorSet();
                ObjectAnimator loadingAlphaAnimator = ObjectAnimator.ofFloat(this, "loadingAlpha", 1.0F, 0.0F);
                loadingAlphaAnimator.setInterpolator(interpolator);
                loadingAlphaAnimator.setDuration(100L);

                this.loadingEndAnimator.play(loadingAlphaAnimator);
                this.loadingEndAnimatorCreated = true;
            }
            this.loadingEndAnimator.start();
            setCircleScale(1.0F);
            this.animating = false;
        }
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // The event still goes on to the default dispatch after loading starts.
        if (loadingStyle && (event.getAction() == MotionEvent.ACTION_HOVER_EXIT)) {
            startLoading();
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reported as a Switch, so accessibility services announce it as one.
        return Switch.class.getName();
    }

    public int getBarColor() {
        return this.barColor;
    }

    public float getCircleScale() {
        return this.circleScaleValue;
    }

    public float getCircleScaleX() {
        return this.circleScaleXValue;
    }

    public int getCircleTranslation() {
        return this.circleTranslation;
    }

    public float getInnerCircleAlpha() {
        return this.innerCircleAlpha;
    }

    public float getLoadingAlpha() {
        return this.loadingAlpha;
    }

    public float getLoadingRotation() {
        return this.loadingRotation;
    }

    public float getLoadingScale() {
        return this.loadingScale;
    }


    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // end() rather than cancel() jumps every toggle animator to its final value, so the thumb,
        // fill and bar color settle on the new state at once.
        if ((this.toggleAnimator != null) && (this.toggleAnimator.isStarted())) {
            this.toggleAnimator.end();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachedToWindow = true;
        if (this.animating) {
            // Loading was under way when the view was detached: the spin starts again.
            this.animating = false;
            startLoading();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attachedToWindow = false;
        // Clearing laidOut makes setChecked skip animation until the next layout; clearing the
        // created flags makes startLoading build fresh animators.
        this.laidOut = false;
        this.loadingAnimatorCreated = false;
        this.loadingEndAnimatorCreated = false;
        // The endless loading spin would otherwise go on, holding this view, after it is gone.
        if (this.loadingAnimator != null) {
            this.loadingAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Paints three layers from the same circleRect: the bar, then the loading drawable, then
        // the thumb's outer and inner circles. Each layer has its own save and restore, so one
        // layer's scale or rotation does not carry into the next.
        float circleRight;
        float circleTop;
        float circleLeft;
        // The edge nearer the bar's end is anchored, and circleScaleX widens the circle away from
        // it. With the numbers at maxTranslation: unchecked LTR at translation 0 spans 2..22, and
        // checked LTR at translation 16 spans 18..38.
        if (isChecked()) {
            if (!isRtl()) {
                // Mid-toggle example with barWidth 40, circlePadding 2, maxTranslation 16,
                // outerCircleWidth 20, translation 8 and stretch 1.3: right = 40 - 2 - 8 = 30 and
                // left = 30 - 26 = 4.
                circleRight = barWidth - circlePadding - (maxTranslation - circleTranslation) + padding;
                circleLeft = circleRight - (outerCircleWidth * circleScaleXValue);
            } else {
                circleLeft = circlePadding + circleTranslation + padding;
                circleRight = circleLeft + outerCircleWidth * circleScaleXValue;
            }
        } else {
            if (isRtl()) {
                circleRight = barWidth - circlePadding - (maxTranslation - circleTranslation) + padding;
                circleLeft = circleRight - (outerCircleWidth * circleScaleXValue) + padding;
            } else {
                circleLeft = circlePadding + circleTranslation + padding;
                circleRight = circleLeft + outerCircleWidth * circleScaleXValue;
            }
        }
        // Centers the thumb vertically; barHeight 24 with outerCircleWidth 20 gives top 2.
        circleTop = (barHeight - outerCircleWidth) / 2.0f + padding;
        circleRect.set(circleLeft, circleTop, circleRight, circleTop + outerCircleWidth);
        // The inner rect is inset by the stroke width on every side, so the outer circle shows as
        // a ring of that width around it.
        float l = circleRect.left + outerCircleStrokeWidth;
        float r = circleRect.right - outerCircleStrokeWidth;
        float t = circleRect.top + outerCircleStrokeWidth;
        float b = circleRect.bottom - outerCircleStrokeWidth;
        innerCircleRect.set(l, t, r, b);
        canvas.save();
        barPaint.setColor(barColor);
        // The disabled colors go only to the paint and leave barColor alone, so re-enabling draws
        // the animated color again.
        if (!isEnabled()) {
            barPaint.setColor(isChecked() ? barCheckedDisabledColor : barUncheckedDisabledColor);
        }
        // A radius of half the bar height turns the bar's ends into semicircles.
        float rx = barHeight / 2.0f;
        float ry = barHeight / 2.0f;
        canvas.drawRoundRect(padding, padding, barWidth + padding, barHeight + padding, rx, ry, barPaint);
        canvas.restore();
        canvas.save();
        // Scale and rotation pivot on the thumb center, so the spinner turns in place. Before any
        // loading, loadingAlpha is 0 and the drawable is drawn fully transparent.
        canvas.scale(this.loadingScale, this.loadingScale, this.circleRect.centerX(), this.circleRect.centerY());
        canvas.rotate(this.loadingRotation, this.circleRect.centerX(), this.circleRect.centerY());
        if (this.loadingDrawable == null) {
            loadingDrawable = getContext().getResources().getDrawable(R.drawable.switch_loading);
        }
        if (this.loadingDrawable != null) {
            this.loadingDrawable.setBounds((int) this.circleRect.left, (int) this.circleRect.top, (int) this.circleRect.right, (int) this.circleRect.bottom);
            // Maps 0..1 to 0..255; 0.5 gives 127.
            this.loadingDrawable.setAlpha((int) (this.loadingAlpha * 255.0F));
            this.loadingDrawable.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        // A circleScaleValue of 0 during loading shrinks the thumb to a point about its center,
        // leaving only the spinner.
        canvas.scale(this.circleScaleValue, this.circleScaleValue, this.circleRect.centerX(), this.circleRect.centerY());

        if (isEnabled()) {
            outerCirclePaint.setColor(outerCircleColor);
        } else {
            outerCirclePaint.setColor(Color.parseColor("#919293"));
        }
        // A corner radius of half the height keeps the shape round at rest and makes it a pill
        // while circleScaleX stretches it.
        float outerRadius = outerCircleWidth / 2.0f;
        canvas.drawRoundRect(circleRect, outerRadius, outerRadius, outerCirclePaint);
        canvas.restore();


        canvas.save();
        canvas.scale(this.circleScaleValue, this.circleScaleValue, this.circleRect.centerX(), this.circleRect.centerY());
        float innerRx = innerCircleWidth / 2.0f;
        float innerRy = innerCircleWidth / 2.0f;
        this.innerCirclePaint.setColor(innerCircleColor);
        if (!isEnabled()) {
            this.innerCirclePaint.setColor(isChecked() ? innerCircleCheckedDisabledColor : innerCircleUncheckedDisabledColor);
        }
        // setAlpha after setColor overrides the color's own alpha: 1 gives 255, and 0 hides the
        // fill.
        this.innerCirclePaint.setAlpha((int) (innerCircleAlpha * 255.0f));
        canvas.drawRoundRect(innerCircleRect, innerRx, innerRy, innerCirclePaint);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Being laid out is one of the three conditions setChecked needs before it animates.
        this.laidOut = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass resets the animated fields to the rest values of the current state. In
        // RTL a checked thumb rests at translation 0 and an unchecked one at maxTranslation.
        if (isRtl()) {
            this.circleTranslation = (!isChecked() ? this.maxTranslation : 0);
        } else {
            this.circleTranslation = (isChecked() ? this.maxTranslation : 0);
        }
        this.innerCircleAlpha = (isChecked() ? 0.0F : 1.0F);
        this.barColor = (isChecked() ? this.barCheckedColor : this.barUncheckedColor);
        // Ignores the measure specs: the size is the bar plus padding on each side, for example 40
        // by 24 with padding 0.
        setMeasuredDimension(this.padding * 2 + this.barWidth, this.padding * 2 + this.barHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first touch of any kind, even one ignored below, allows setChecked to animate from
        // then on.
        if (!this.touched) {
            this.touched = true;
        }
        if (!this.touchEnabled) {
            return false;
        }
        if (this.notPlayAnimator) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                callOnClick();
            }
            return super.onTouchEvent(event);
        }
        // Disabled: the event is consumed without the default handling, so there is no press state
        // and no click.
        if (!isEnabled()) {
            return true;
        }

        // Loading starts before the default handling performs the click; that click's toggle then
        // finds isAnimating true and returns, so the checked state stays until setChecked is
        // called.
        if (loadingStyle && event.getAction() == MotionEvent.ACTION_UP) {
            startLoading();
            return super.onTouchEvent(event);
        }

        if (this.animating) {
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Any call ends loading first, even one that leaves the state as it is.
        if (isAnimating()) {
            stopLoading();
        }
        // An unchanged state returns here, before any listener callback or animation.
        if (checked == isChecked()) {
            return;
        }
        super.setChecked(checked);
        checked = isChecked();
        // Animates only when laid out, attached and touched at least once. Otherwise the else
        // branch sets the end values directly, so a switch shown for the first time appears
        // already in place.
        if ((this.laidOut) && (this.attachedToWindow) && (this.touched)) {
            PathInterpolator interpolator = new PathInterpolator(0.3F, 0.0F, 0.1F, 1.0F);
            // Cancelling leaves the fields where the old toggle stopped, and the new animators
            // read their start values from those fields, so a reversal mid-slide does not jump.
            if (this.toggleAnimator.isRunning()) {
                this.toggleAnimator.cancel();
            }
            // A new set for each toggle, so the animators of earlier toggles do not run again.
            this.toggleAnimator = new AnimatorSet();
            // The interpolator set on the AnimatorSet is applied to each child animator.
            this.toggleAnimator.setInterpolator(interpolator);
            // The thumb stretches to 1.3 times its width over 133 ms, then after a 133 ms delay
            // shrinks back over 250 ms. That ends at 383 ms, together with the 383 ms slide.
            ObjectAnimator stretch = ObjectAnimator.ofFloat(this, "circleScaleX", 1.0f, 1.3F);
            stretch.setDuration(133L);

            ObjectAnimator stretchBack = ObjectAnimator.ofFloat(this, "circleScaleX", 1.3F, 1.0f);
            stretchBack.setStartDelay(133L);
            stretchBack.setDuration(250L);

            int translationStart = getCircleTranslation();
            int translationEnd;
            // In RTL the ends swap: checking slides the thumb to 0, and unchecking slides it to
            // maxTranslation.
            if (isRtl()) {
                translationEnd = !checked ? maxTranslation : 0;
            } else {
                translationEnd = checked ? maxTranslation : 0;
            }

            ObjectAnimator circleTransAnimator = ObjectAnimator.ofInt(this, "circleTranslation", translationStart, translationEnd);
            circleTransAnimator.setDuration(383L);
            // The fill fades out over 100 ms on checking and in on unchecking. The bar color
            // blends in ARGB space over 450 ms, the longest child of the set.
            ObjectAnimator circleFillAnimator = ObjectAnimator.ofFloat(this, "innerCircleAlpha", getInnerCircleAlpha(), !checked ? 1.0F : 0.0f);
            circleFillAnimator.setDuration(100L);
            ObjectAnimator colorAnimator = ObjectAnimator.ofArgb(this, "barColor", getBarColor(), checked ? barCheckedColor : barUncheckedColor);
            colorAnimator.setDuration(450L);
            this.toggleAnimator.play(stretch).with(stretchBack).with(circleTransAnimator).with(circleFillAnimator).with(colorAnimator);
            this.toggleAnimator.start();
        } else {
            // Cancelling before the direct sets stops a running animator from overwriting them on
            // its next frame.
            if (this.toggleAnimator != null) {
                this.toggleAnimator.cancel();
            }
            // Mirrored in RTL, as in onMeasure.
            setCircleTranslation(checked != isRtl() ? maxTranslation : 0);
            setInnerCircleAlpha(!checked ? 1.0F : 0.0f);
            setBarColor(checked ? barCheckedColor : barUncheckedColor);
        }
        invalidate();
    }

    /**
     * The ObjectAnimators call these setters by property name through reflection, so a renamed
     * setter stops its animation without a compile error; each invalidates to redraw.
     */
    public void setCircleScale(float circleScale) {
        this.circleScaleValue = circleScale;
        invalidate();
    }

    public void setCircleScaleX(float circleScaleX) {
        this.circleScaleXValue = circleScaleX;
        invalidate();
    }

    public void setCircleTranslation(int offset) {
        this.circleTranslation = offset;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setInnerCircleAlpha(float alpha) {
        this.innerCircleAlpha = alpha;
        invalidate();
    }

    public void setLoadingAlpha(float alpha) {
        this.loadingAlpha = alpha;
        invalidate();
    }

    public void setLoadingRotation(float loadingRotation) {
        this.loadingRotation = loadingRotation;
        invalidate();
    }

    public void setLoadingScale(float loadingScale) {
        this.loadingScale = loadingScale;
        invalidate();
    }

    /**
     * Takes effect on the next touch release or hover exit; it neither starts nor stops loading
     * itself.
     */
    public void setLoadingStyle(boolean loadingStyle) {
        this.loadingStyle = loadingStyle;
    }
    public void setNotPlayAnimator(boolean notPlayAnimator) {
        this.notPlayAnimator = notPlayAnimator;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnabled = touchEnable;
    }

    @Override
    public void toggle() {
        // While loading, clicks cannot change the state; only setChecked, which stops loading
        // first, can.
        if (isAnimating()) {
            return;
        }
        setChecked(!isChecked());
    }
}
