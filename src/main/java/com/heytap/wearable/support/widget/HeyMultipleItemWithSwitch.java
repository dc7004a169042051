/*
 * A list row with a title, a summary and a HeySwitch. Its attributes come from the
 * HeyMultipleItemWithCheckBox styleable, and setEnabled passes the enabled state on to the switch.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.heytap.wearable.R;

public class HeyMultipleItemWithSwitch extends HeyMultipleBaseItem {
    public HeySwitch heySwitch;

    public HeyMultipleItemWithSwitch(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HeyMultipleItemWithSwitch(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Undoes the base's setClickable(true), so the row itself is not clickable.
        setClickable(false);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HeyMultipleItemWithCheckBox, 0, 0);
        this.title = typedArray.getString(R.styleable.HeyMultipleItemWithCheckBox_heyText);
        this.summaryText = typedArray.getString(R.styleable.HeyMultipleItemWithCheckBox_heySummaryText);
        typedArray.recycle();
        initViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hey_multiple_item_with_switch_layout, this, true);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        this.contentTextView.setText(this.title);
        this.summaryTextView.setText(this.summaryText);
        this.heySwitch = findViewById(R.id.single_switch);
        Resources resources = context.getResources();
        // Overrides the padding set in the base constructor. The right edge uses the horizontal
        // distance instead of hey_content_margin_right, so both sides are equal.
        setPadding(context.getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance), resources.getDimensionPixelSize(R.dimen.hey_title_padding_vertical),
                resources.getDimensionPixelSize(R.dimen.hey_content_horizontal_distance), resources.getDimensionPixelSize(R.dimen.hey_title_padding_vertical));
    }

    public HeySwitch getHeySwitch() {
        return this.heySwitch;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // heySwitch stays null until initViews has found it, so a call before then only updates
        // the base.
        if (this.heySwitch != null) {
            this.heySwitch.setEnabled(enabled);
        }
    }
}
