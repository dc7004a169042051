/*
 * An image button whose icon, background color, corner radius and shape come from XML, clipped to
 * either an oval or a rounded rectangle. Each background-color change reinstalls the outline
 * provider, so the clip shape follows every color set. A state-list animator loaded from resources
 * gives the press feedback, and disabling dims the button.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;

import com.heytap.wearable.R;

public class HeyGradientButton extends ImageButton {
    public int radius;
    public Drawable iconDrawable;
    public int backgroundColor;

    public HeyGradientButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 0 gives an oval outline; any other value, including the default 1, gives a rounded
     * rectangle.
     */
    public int buttonType;

    public HeyGradientButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyGradientButton, 0, 0);

        iconDrawable = typedArray.getDrawable(R.styleable.HeyGradientButton_gradientButtonIconDrawable);
        radius = typedArray.getDimensionPixelOffset(R.styleable.HeyGradientButton_gradientButtonRadius, 0);
        backgroundColor = typedArray.getInt(R.styleable.HeyGradientButton_gradientButtonBackground, 0);
        buttonType = typedArray.getInt(R.styleable.HeyGradientButton_gradientButtonType, 1);

        typedArray.recycle();

        setImageDrawable(iconDrawable);
        // Called only after radius and buttonType are read, because this override builds the
        // outline from them.
        setBackgroundColor(backgroundColor);
        setClickable(true);
        setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.hey_press_state_list));
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        setOutAntiAlias(radius);
    }

    /**
     * The radius is captured when the provider is made, while buttonType is read each time the
     * outline is computed. A radius of 40 gives corners of radius 20.
     */
    private void setOutAntiAlias(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (buttonType == 0){
                    outline.setOval(0, 0, getWidth(), getHeight());
                }else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius/2);
                }
            }
        });
        setClipToOutline(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // An unchanged state returns early, leaving alpha untouched; disabled drops it to 0.4 and
        // enabled restores 1.
        if (enabled == isEnabled()) {
            return;
        }
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1f);
        } else {
            setAlpha(0.4f);
        }
    }
}
