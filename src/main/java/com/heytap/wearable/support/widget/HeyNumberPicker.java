/*
 * A NumberPicker configured entirely from XML attributes in its constructor. It has a listener
 * type of its own that hands callers this class instead of NumberPicker.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.heytap.wearable.R;

/**
 * Number picker whose range (heyMinValue, heyMaxValue) and labels (heyDisplayedValues, a string
 * array with one entry per value) come from the layout that holds it.
 */
public class HeyNumberPicker extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(HeyNumberPicker picker, int oldVal, int newVal);
    }

    public HeyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyNumberPicker, 0, 0);
        // Missing attributes default to 0, so with neither set the picker offers only the value 0.
        setMinValue(a.getInt(R.styleable.HeyNumberPicker_heyMinValue, 0));
        setMaxValue(a.getInt(R.styleable.HeyNumberPicker_heyMaxValue, 0));
        // Entry i labels value min + i, so the array needs at least max - min + 1 entries.
        CharSequence[] labels = a.getTextArray(R.styleable.HeyNumberPicker_heyDisplayedValues);
        a.recycle();
        if (labels != null) {
            String[] values = new String[labels.length];
            for (int i = 0; i < labels.length; i++) {
                // toString drops any styling, since setDisplayedValues takes plain strings.
                values[i] = labels[i].toString();
            }
            setDisplayedValues(values);
        }
    }

    /**
     * Called when the user moves the picker to another value (not on setValue).
     */
    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        // The adapter passes this rather than the framework's picker argument. A null listener
        // clears the callback instead of wrapping null.
        super.setOnValueChangedListener(listener == null ? null
                : (NumberPicker picker, int oldVal, int newVal) -> listener.onValueChange(this, oldVal, newVal));
    }

    /**
     * Typeface of the text that shows the current value.
     */
    public void setContentTextTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            // The current value is shown in an EditText child, so the typeface is set on every
            // EditText among the direct children.
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setTypeface(typeface);
            }
        }
        invalidate();
    }
}
