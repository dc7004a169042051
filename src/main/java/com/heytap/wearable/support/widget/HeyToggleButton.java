/*
 * Draws a round toggle whose background is an on or off color chosen by the checked state, with an
 * icon on top that dims while disabled. The constructor reads the two colors and the icon from
 * attributes, takes the padding from a dimension resource, and clips the view to an oval outline
 * with a press animator. onDraw picks the background color anew on each frame from isChecked, so
 * setChecked only needs to invalidate. For wrap_content, onMeasure makes a square sized around the
 * icon.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Checkable;
import android.widget.CompoundButton;

import com.heytap.wearable.R;

public class HeyToggleButton extends CompoundButton implements Checkable {
    public int onColor;
    public int offColor;
    public int padding;
    public Drawable iconDrawable;
    /**
     * The alpha out of 255 that the icon is drawn with while enabled; it starts fully opaque.
     */
    public int iconAlpha = 255;
    /**
     * An oval filling the bounds; with clipToOutline set in the constructor it also clips the
     * background and the icon to that shape.
     */
    public ViewOutlineProvider circleOutlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    };

    public HeyToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called from onDraw, so a change in the checked state shows on the next frame without further
     * calls.
     */
    public final void updateBackgroundColor() {
        if (isChecked()) {
            setBackgroundColor(this.onColor);
        } else {
            setBackgroundColor(this.offColor);
        }
    }

    public Drawable getIconDrawable() {
        return this.iconDrawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateBackgroundColor();
        // Right and bottom are both the smaller of the padded right and bottom, so the icon stays
        // square; for example, a 60 by 80 view with padding 10 gives bounds 10,10 to 50,50.
        int left = padding;
        int top = padding;
        int right = getWidth() - padding;
        int bottom = getHeight() - padding;
        int chordLen = Math.min(right, bottom);
        if (this.iconDrawable != null) {
            this.iconDrawable.setBounds(left, top, chordLen, chordLen);
            if (isEnabled()) {
                this.iconDrawable.setAlpha(iconAlpha);
            } else {
                // 102 of 255 is 40 percent, used while disabled whatever iconAlpha is.
                this.iconDrawable.setAlpha(102);
            }
            this.iconDrawable.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The mode comes from the width spec alone; the height spec gives only its size, and its
        // mode is not read.
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            // wrap_content sizes a square from the icon's minimum height plus padding on both
            // sides; without an icon, from the padding alone.
            case MeasureSpec.AT_MOST:
                //wrap_content
                int iconHeight = this.iconDrawable == null ? 0 : this.iconDrawable.getMinimumHeight();
                // For example, padding 8 and an icon 24 pixels tall give 40 by 40.
                width = this.padding * 2 + iconHeight;
                height = this.padding * 2 + iconHeight;
                break;
            case MeasureSpec.EXACTLY:
                //match_parent或者dp
                break;
            // An unspecified width measures the view as 0 by 0.
            case MeasureSpec.UNSPECIFIED:
            default:
                width = 0;
                height = 0;
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged state returns early, skipping the listener callback and the redraw.
        if (checked == isChecked()) {
            return;
        }
        super.setChecked(checked);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled == isEnabled()) {
            return;
        }
        super.setEnabled(enabled);
    }

    /**
     * The alpha that the icon is drawn with while enabled.
     */
    public void setIconAlpha(int iconAlpha) {
        this.iconAlpha = iconAlpha;
        invalidate();
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        invalidate();
    }

    public HeyToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr is not passed here, so these three values come only from the XML tag;
        // colors that are absent read as 0 and the icon as null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyToggleButton, 0, 0);
        this.onColor = a.getColor(R.styleable.HeyToggleButton_heyOnColor, 0);
        this.offColor = a.getColor(R.styleable.HeyToggleButton_heyOffColor, 0);
        this.iconDrawable = a.getDrawable(R.styleable.HeyToggleButton_heyToggleIcon);
        a.recycle();
        this.padding = context.getResources().getDimensionPixelOffset(R.dimen.hey_toggle_padding);
        // Clickable so that taps reach CompoundButton's click handling, which toggles the state.
        setClickable(true);
        setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.hey_press_state_list));
        // Clipping to the oval outline rounds the rectangular background color that onDraw sets.
        setOutlineProvider(circleOutlineProvider);
        setClipToOutline(true);
    }
}
