/*
 * Hosts three HeyNumberPicker wheels, for hour, minute and AM/PM, from an inflated layout, and
 * keeps the hour labels and AM/PM visibility in step with the system 12/24-hour setting. The
 * constructor applies the 24-hour case once. While the view is attached, a content observer on
 * that setting redoes the choice on each change, and attaching runs it once so a change made while
 * detached takes effect. Hour and minute are read and written straight on the wheels.
 */
package com.heytap.wearable.support.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.wearable.R;

public class HeyTimePicker extends FrameLayout {
    public HeyNumberPicker amPmView;
    public HeyNumberPicker hourView;
    public HeyNumberPicker minuteView;

    /**
     * Reads the setting anew on the main thread: "24" shows 24-hour labels and hides AM/PM, any
     * other value shows 12-hour labels with AM/PM.
     */
    public ContentObserver timeFormatObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // A missing setting reads as null, fails the equals check and counts as 12-hour.
            boolean is24 = "24".equals(Settings.System.getString(getContext().getContentResolver(), "time_12_24"));
            if (is24) {
                hourView.setDisplayedValues(getResources().getStringArray(R.array.hour_24));
            } else {
                hourView.setDisplayedValues(getResources().getStringArray(R.array.hour_12));
            }
            amPmView.setVisibility(is24 ? View.GONE : View.VISIBLE);
        }
    };

    public HeyTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.hey_time_picker, this, true);
        this.amPmView = findViewById(R.id.amPm);
        this.amPmView.setContentTextTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        this.hourView = findViewById(R.id.hour);
        this.minuteView = findViewById(R.id.minute);
        // The wheels are set to 10 and 8 before the label set is chosen below.
        setTime(10, 8);

        ContentResolver cr = context.getContentResolver();
        String timeFormat = Settings.System.getString(cr, "time_12_24");
        // Only the 24-hour case is handled here; otherwise the layout's own labels and AM/PM
        // visibility stay until onAttachedToWindow runs the observer.
        if ("24".equals(timeFormat)) {
            this.amPmView.setVisibility(View.GONE);
            this.hourView.setDisplayedValues(getResources().getStringArray(R.array.hour_24));
        }
    }

    /**
     * The setting is watched only while attached; one changed meanwhile is read on attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Uri timeUri = Uri.parse("content://settings/system/time_12_24");
        // With notifyForDescendants false, only changes to this exact setting URI call onChange.
        getContext().getContentResolver().registerContentObserver(timeUri, false, this.timeFormatObserver);
        this.timeFormatObserver.onChange(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so the resolver stops calling into
        // the view once it is detached.
        getContext().getContentResolver().unregisterContentObserver(this.timeFormatObserver);
    }

    public HeyNumberPicker getAPMView() {
        return this.amPmView;
    }

    /**
     * Returns the hour wheel's value with no conversion here for 12- or 24-hour labels.
     */
    public Integer getCurrentHour() {
        return this.hourView.getValue();
    }

    public Integer getCurrentMinute() {
        return this.minuteView.getValue();
    }

    public HeyNumberPicker getHourView() {
        return this.hourView;
    }

    public HeyNumberPicker getMinuteView() {
        return this.minuteView;
    }


    /**
     * Hour is set before minute, with no range check in this method.
     */
    public void setTime(int hour, int minute) {
        this.hourView.setValue(hour);
        this.minuteView.setValue(minute);
    }
}
