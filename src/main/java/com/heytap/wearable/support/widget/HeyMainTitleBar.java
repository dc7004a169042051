/*
 * A horizontal bar showing one marquee-scrolling title, read from the heyText attribute at
 * construction and replaceable later through setTitle.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

public class HeyMainTitleBar extends LinearLayout {
    public String title;
    public TextView titleTextView;
    public HeyMainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyMainTitleBar, 0, 0);
        title = typedArray.getString(R.styleable.HeyMainTitleBar_heyText);
        typedArray.recycle();
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.hey_default_title_bar, this);
        setPadding(context.getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance), 0, 0, 0);
        titleTextView = findViewById(R.id.textView);
        titleTextView.setText(title);
        // The TextView must be selected for its marquee to scroll, and a repeat limit of -1 keeps
        // it scrolling indefinitely.
        titleTextView.setSelected(true);
        titleTextView.setMarqueeRepeatLimit(-1);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitle(String title) {
        // Only the TextView changes. The title field keeps the value read from the attributes.
        titleTextView.setText(title);
    }
}
