/*
 * A compound title bar. The constructor reads the heyText title, inflates its own row into itself
 * and fills the title view. Back handling is wired only by setBackClickListener, so until that
 * call a tap on the bar does nothing.
 */
package com.heytap.wearable.support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

/**
 * Title bar with a back arrow before its heyText title; the whole bar is the back button.
 */
public class HeyBackTitleBar extends LinearLayout {

    public TextView titleTextView;

    public HeyBackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyBackTitleBar, 0, 0);
        String title = a.getString(R.styleable.HeyBackTitleBar_heyText);
        // recycle hands the attribute array back, so it must come after the last read from it.
        a.recycle();
        setGravity(Gravity.CENTER_VERTICAL);
        // inflate attaches the layout's children to this bar, which is why findViewById on the
        // next line finds the title view.
        inflate(context, R.layout.hey_back_title_bar, this);
        titleTextView = findViewById(R.id.title_textview);
        titleTextView.setText(title);
    }

    /**
     * Sets what back does: the listener, or without one, finishing the activity.
     */
    public void setBackClickListener(View.OnClickListener listener, Activity activity) {
        // setOnClickListener also makes the bar clickable, and each call replaces the previous
        // handler.
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            } else {
                activity.finish();
            }
        });
    }
}
