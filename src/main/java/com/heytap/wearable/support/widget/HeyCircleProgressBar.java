/*
 * Draws a round progress button: a circle filled with backgroundColor, then a progress drawable
 * and an optional icon on top, all clipped to an oval outline. The constructor reads the color,
 * drawables and icon padding from attributes and builds the paints. onMeasure sizes the view from
 * the progress drawable when the width is AT_MOST. onDraw lets ProgressBar draw first, then paints
 * the circle, and then calls drawBackgroundAndIcon for the drawable and icon. The setters swap a
 * drawable and only trigger a redraw.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ProgressBar;

import com.heytap.wearable.R;

public class HeyCircleProgressBar extends ProgressBar {
    /**
     * Used as a raw pixel value, because getDimensionPixelOffset returns its default unchanged
     * when the attribute is missing.
     */
    private static final int DEFAULT_PRO_ICON_PADDING = 14;

    public Paint backgroundPaint;
    public Paint foregroundPaint;
    public int backgroundColor;
    public RectF rect;

    public Drawable progressDrawable;
    public Drawable progressIcon;
    public int progressIconPadding;
    /**
     * Set from the progress drawable's minimum width in the constructor; stays 0 when there is no
     * drawable.
     */
    public int drawableSize = 0;
    /**
     * Together with setClipToOutline, this oval clips all drawing, including ProgressBar's own, to
     * the ellipse that fills the view.
     */
    public ViewOutlineProvider circleOutlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    };

    public HeyCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HeyCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyCircleProgressBar, defStyleAttr, defStyleRes);
        backgroundColor = typedArray.getColor(R.styleable.HeyCircleProgressBar_backgroundColor, Color.TRANSPARENT);
        progressDrawable = typedArray.getDrawable(R.styleable.HeyCircleProgressBar_progressDrawable);
        progressIcon = typedArray.getDrawable(R.styleable.HeyCircleProgressBar_progressIcon);
        progressIconPadding = typedArray.getDimensionPixelOffset(R.styleable.HeyCircleProgressBar_progressIconPadding, DEFAULT_PRO_ICON_PADDING);
        typedArray.recycle();

        if (null != progressDrawable) {
            drawableSize = progressDrawable.getMinimumWidth();
        }

        setOutlineProvider(circleOutlineProvider);
        setClipToOutline(true);
        // The pressed-state animator makes the view respond to press state without any touch
        // handling in this class.
        setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.hey_press_state_list));
        rect = new RectF();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        foregroundPaint.setColor(Color.WHITE);
    }

    /**
     * Draw the progress drawable and the icon inside it
     */
    public final void drawBackgroundAndIcon(Canvas canvas) {
        // Nothing is drawn, not even the icon, when there is no progress drawable.
        if (null != progressDrawable) {

            int measuredWidth = getWidth();
            int measuredHeight = getHeight();
            int completeWidth = Math.min(measuredWidth, measuredHeight);

            // The drawable fills a square whose side is the shorter view side, anchored at the
            // top-left, matching the circle painted in onDraw.
            progressDrawable.setBounds(0, 0, completeWidth, completeWidth);
            progressDrawable.draw(canvas);

            if (null != progressIcon) {
                // The icon uses the full width and height, not the square, inset by the padding on
                // each side: a 100x100 view with padding 14 gives bounds from 14,14 to 86,86.
                progressIcon.setBounds( progressIconPadding, progressIconPadding,
                        measuredWidth - progressIconPadding, measuredHeight - progressIconPadding);
                progressIcon.draw(canvas);
            }
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width mode chooses the case below; the height mode is not read.
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        switch (modeWidth) {
            case MeasureSpec.EXACTLY:
                // EXACTLY keeps the sizes from both specs, replacing what ProgressBar measured.
                break;
            case MeasureSpec.AT_MOST:
                if (progressDrawable == null) {
                    // Without a progress drawable, the size that ProgressBar measured stays.
                    return;
                }
                // Both sides come from the drawable's minimum height, so an AT_MOST width yields a
                // square: a drawable 60 px tall gives 60x60 whatever space is offered.
                measuredWidth = progressDrawable.getMinimumHeight();
                measuredHeight = progressDrawable.getMinimumHeight();
                break;
            default:
                // The remaining mode, UNSPECIFIED, measures the view as 0x0.
                measuredWidth = 0;
                measuredHeight = 0;
                break;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // ProgressBar draws its own content first, so the circle, drawable and icon are painted
        // over it.
        super.onDraw(canvas);
        // The diameter is the shorter side, and a corner radius of half of it turns the rounded
        // rect into a circle: 120x100 gives a diameter of 100 and a radius of 50.
        int completeWidth = Math.min(getWidth(), getHeight());
        int cornerRadius = completeWidth/2;
        rect.set(0, 0, completeWidth, completeWidth);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
        drawBackgroundAndIcon(canvas);
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        // This overrides ProgressBar's setter: the drawable goes only into this class's field and
        // is painted by drawBackgroundAndIcon. invalidate only redraws and does not re-measure, so
        // a size taken from the old drawable in AT_MOST mode stays.
        progressDrawable = d;
        invalidate();
    }

    public void setProgressIcon(Drawable d) {
        // The icon is drawn only while a progress drawable is also set.
        progressIcon = d;
        invalidate();
    }
}
