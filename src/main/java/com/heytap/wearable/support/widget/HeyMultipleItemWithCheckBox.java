package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.heytap.wearable.R;

/**
 * Row where a tap anywhere toggles the checkbox.
 */
public class HeyMultipleItemWithCheckBox extends HeyMultipleBaseItem {
    public HeyCheckBox checkBox;

    public HeyMultipleItemWithCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HeyMultipleItemWithCheckBox(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Unlike the other rows, defaults come from defStyle and HeyMultipleItemWithCheckBoxStyle.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HeyMultipleItemWithCheckBox, defStyle, R.style.HeyMultipleItemWithCheckBoxStyle);
        this.title = typedArray.getString(R.styleable.HeyMultipleItemWithCheckBox_heyText);
        this.summaryText = typedArray.getString(R.styleable.HeyMultipleItemWithCheckBox_heySummaryText);
        typedArray.recycle();
        initViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hey_multiple_item_with_checkbox_layout, this, true);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        this.contentTextView.setText(this.title);
        this.summaryTextView.setText(this.summaryText);
        this.checkBox = findViewById(R.id.single_checkbox);
    }

    public HeyCheckBox getCheckBox() {
        return this.checkBox;
    }

    @Override
    public boolean performClick() {
        // Toggles only on a click, so a disabled row, a cancelled gesture or a release off the
        // row doesn't toggle. The toggle happens before super handles the click, so a click
        // listener already sees the new state.
        this.checkBox.toggleState();
        return super.performClick();
    }
}
