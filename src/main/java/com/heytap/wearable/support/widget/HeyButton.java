/*
 * A Button that only forwards its constructors. The two-argument form goes through the
 * three-argument one, so a subclass has a single constructor path to extend.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Base of the shape buttons. With defStyleAttr 0 no theme button style applies, so a subclass
 * draws its own background.
 */
public class HeyButton extends Button {

    public HeyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
