/*
 * Single-row item with a switch, whose title comes from the heyText attribute of the check box
 * item's styleable. After the base constructor has made the row clickable, this class turns that
 * off, so the row itself no longer handles clicks.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.heytap.wearable.R;

public class HeySingleItemWithSwitch extends HeySingleBaseItem {
    public HeySwitch heySwitch;


    public HeySingleItemWithSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Undoes the setClickable(true) made in the base constructor.
        this.setClickable(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeySingleItemWithCheckBox, 0, 0);
        text = ta.getString(R.styleable.HeySingleItemWithCheckBox_heyText);
        ta.recycle();
        contentTextView.setText(text);
    }

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_single_item_with_checkbox_switch, this, true);
        heySwitch = this.findViewById(R.id.single_switch);
        heySwitch.setCircleScaleX(1f);
    }

    public HeySwitch getHeySwitch() {
        return heySwitch;
    }

    public void setTitle(String title) {
        contentTextView.setText(title);
    }
}
