/*
 * Single-row item with a check box, where a click anywhere on the row is passed on to the check
 * box. The layout is inflated and the check box found in inflateLayout, before the base
 * constructor looks up the text view. The title comes from the heyText attribute.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.heytap.wearable.R;

public class HeySingleItemWithCheckBox extends HeySingleBaseItem{
    public HeyCheckBox checkBox;

    public HeySingleItemWithCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeySingleItemWithCheckBox, 0,0);
        text = ta.getString(R.styleable.HeySingleItemWithCheckBox_heyText);
        ta.recycle();
        contentTextView.setText(text);
    }

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated views directly to this row.
        inflater.inflate(R.layout.hey_single_item_with_checkbox_layout, this, true);
        checkBox = this.findViewById(R.id.single_checkbox);
    }

    public HeyCheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public boolean performClick() {
        // A click on the row is passed on to the check box
        checkBox.handleItemClick();
        // The row's own click handling runs as well.
        return super.performClick();
    }

    public void setTitle(String title){
        contentTextView.setText(title);
    }
}
