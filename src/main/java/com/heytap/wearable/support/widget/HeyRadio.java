/*
 * Radio button whose constructors always apply HeyRadioStyle as the default style, passing 0 as
 * the theme attribute whatever defStyleAttr is given.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.heytap.wearable.R;

public class HeyRadio extends RadioButton {

    public HeyRadio(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyRadio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0, R.style.HeyRadioStyle);
    }
}
