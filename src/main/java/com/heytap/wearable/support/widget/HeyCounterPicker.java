/*
 * Combines three number pickers into an hours, minutes and seconds counter that starts at 0, 0, 1
 * and refuses to rest with every picker at its minimum. Each picker gets an identical change
 * listener. The listener asks the static check whether all three sit at their minimum and, if so,
 * moves the second picker one step up. Reads and writes go straight to the pickers, with no range
 * handling in this class.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.heytap.wearable.R;

public class HeyCounterPicker extends FrameLayout {

    public HeyCounterPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyNumberPicker hourPicker;
    public HeyNumberPicker minutePicker;
    public HeyNumberPicker secondPicker;

    public HeyCounterPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_count_picker, this, true);

        hourPicker = findViewById(R.id.hour);
        minutePicker = findViewById(R.id.minute);
        secondPicker = findViewById(R.id.second);

        // The start value is written before any listener is attached, so it is not passed through
        // the all-minimum check.
        setValues(0, 0, 1);
        // A counter of all zeros is not allowed: bump the seconds when every picker reaches its minimum
        hourPicker.setOnValueChangedListener(new HeyNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(HeyNumberPicker picker, int oldVal, int newVal) {
                // Suppose every minimum is 0: scrolling the hour from 1 to 0 while minute and
                // second are 0 makes this true, and the second is set to 1.
                if (isAllAtMinValue(HeyCounterPicker.this)) {
                    secondPicker.setValue(getCurrentSecond() + 1);
                }
            }
        });
        minutePicker.setOnValueChangedListener(new HeyNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(HeyNumberPicker picker, int oldVal, int newVal) {
                if (isAllAtMinValue(HeyCounterPicker.this)) {
                    secondPicker.setValue(getCurrentSecond() + 1);
                }
            }
        });
        secondPicker.setOnValueChangedListener(new HeyNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(HeyNumberPicker picker, int oldVal, int newVal) {
                if (isAllAtMinValue(HeyCounterPicker.this)) {
                    secondPicker.setValue(getCurrentSecond() + 1);
                }
            }
        });
    }

    public HeyNumberPicker getHourView() {
        return hourPicker;
    }

    public HeyNumberPicker getMinuteView() {
        return minutePicker;
    }

    public HeyNumberPicker getSecondView() {
        return secondPicker;
    }

    public Integer getCurrentHour() {
        return hourPicker.getValue();
    }

    public Integer getCurrentMinute() {
        return minutePicker.getValue();
    }

    public Integer getCurrentSecond() {
        return secondPicker.getValue();
    }

    /**
     * Each value goes directly to its picker in hour, minute, second order; limits are whatever
     * HeyNumberPicker enforces.
     */
    public void setValues(int hour, int minute, int second) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        secondPicker.setValue(second);
    }

    /**
     * True only when each of the three pickers equals its own minimum; one picker above its
     * minimum makes the result false.
     */
    public static boolean isAllAtMinValue(HeyCounterPicker picker) {
        return picker.hourPicker.getValue() == picker.hourPicker.getMinValue()
                && picker.minutePicker.getValue() == picker.minutePicker.getMinValue()
                && picker.secondPicker.getValue() == picker.secondPicker.getMinValue();
    }
}
