/*
 * Button with a flat background color clipped to a rounded outline, whose text and background
 * switch to disabled colors while the button is disabled. The constructor reads the radius and
 * color from attributes, with resource defaults, remembers the enabled text color and applies the
 * background. setEnabled then switches between the remembered colors and their disabled forms.
 * cornerRadius, backgroundColor and textColor are the shared state: setHeytapBg replaces the
 * remembered color, while applyBackground only paints with the color it is given.
 */
package com.heytap.wearable.support.widget;

import app.util.AppContextHolder;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import support.base.view.shape.outline.RoundedOutlineProvider;

import com.heytap.wearable.R;

public class HeyShapeButton extends HeyButton {
    public HeyShapeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyShapeButton, 0, 0);
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.HeyShapeButton_heyCornerRadius, context.getResources().getDimensionPixelSize(R.dimen.hey_button_default_radius));
        backgroundColor = typedArray.getColor(R.styleable.HeyShapeButton_heyBackgroundColor, context.getResources().getColor(R.color.default_background_color));
        this.setGravity(Gravity.CENTER);
        typedArray.recycle();
        this.setEllipsize(TextUtils.TruncateAt.END);
        // Read after the base constructor so it holds the enabled text color; setEnabled restores
        // from it.
        textColor = this.getCurrentTextColor();
        setHeytapBg(backgroundColor);
        // A view that is already disabled when built gets its disabled colors here, because
        // setEnabled only acts on a change.
        if (!this.isEnabled()) {
            this.setTextColor(AppContextHolder.toDisabledColor(this.getCurrentTextColor()));
            applyBackground(AppContextHolder.toDisabledColor(backgroundColor), cornerRadius);
        }
    }

    public void setHeytapBg(int color) {
        backgroundColor = color;
        int radius = cornerRadius;
        this.setBackgroundColor(color);
        this.setOutlineProvider(new RoundedOutlineProvider(this, radius));
        this.setClipToOutline(true);
        this.invalidate();
    }

    public final void applyBackground(int color, int radius) {
        this.setBackgroundColor(color);
        this.setOutlineProvider(new RoundedOutlineProvider(this, radius));
        this.setClipToOutline(true);
        this.invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled == this.isEnabled()) {
            return;
        }

        super.setEnabled(enabled);
        if (enabled) {
            this.setTextColor(textColor);
            applyBackground(backgroundColor, cornerRadius);
        } else {
            // Disabled colors are always derived from the remembered enabled colors, so repeated
            // toggles do not compound the change.
            this.setTextColor(AppContextHolder.toDisabledColor(textColor));
            applyBackground(AppContextHolder.toDisabledColor(backgroundColor), cornerRadius);
        }

    }

    public int textColor;
    public int cornerRadius;
    public int backgroundColor;
}
