/*
 * Single-row item with a title and a second summary line. The summary view is found during
 * inflation, both texts come from attributes, and the summary view is hidden when its text is null
 * or empty. setPaddingRight keeps the standard left, top and bottom padding and changes only the
 * right side.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.heytap.wearable.R;

public class HeySingleItemWithSummary extends HeySingleBaseItem {

    public TextView summaryView;
    public String summaryText;

    public HeySingleItemWithSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeySingleItemWithSummary, 0,0);
        text = ta.getString(R.styleable.HeySingleItemWithSummary_heyText);
        summaryText = ta.getString(R.styleable.HeySingleItemWithSummary_heySummaryText);
        ta.recycle();
        contentTextView.setText(text);
        summaryView.setText(summaryText);
        // GONE rather than INVISIBLE, so an empty summary takes up no space and the title sits
        // alone in the row.
        if(TextUtils.isEmpty(summaryText)){
            summaryView.setVisibility(GONE);
        }
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.hey_single_item_with_summary, this);
        summaryView = this.findViewById(R.id.summary_textview);
    }

    public TextView getSummaryTextView() {
        return summaryView;
    }

    /**
     * Recomputes the other three sides from the same dimensions the base constructor uses, so any
     * earlier change to them is replaced.
     */
    public void setPaddingRight(int paddingRight) {
        this.setPadding(
                getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance),
                getResources().getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical),
                paddingRight,
                getResources().getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical));
    }

    public void setTitle(String title) {
        contentTextView.setText(title);
    }
}
