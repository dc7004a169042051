/*
 * Base for single-row list items: a LinearLayout that first calls the subclass's inflateLayout,
 * then finds the tv_content text view in the inflated layout and sets up clicking, the ripple
 * background, padding and a minimum height. Subclasses assign their view fields in inflateLayout
 * and read their own attributes after this constructor returns.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

public abstract class HeySingleBaseItem extends LinearLayout {

    public TextView contentTextView;
    public String text;

    public abstract void inflateLayout(Context context);

    public HeySingleBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before subclass field initializers and constructor bodies, so an override may only
        // assign fields that have no initializer of their own, or its values would be overwritten.
        inflateLayout(context);
        this.setClickable(true);
        Resources res = context.getResources();
        // Each subclass layout must contain tv_content, otherwise contentTextView is null.
        contentTextView = this.findViewById(R.id.tv_content);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setBackgroundResource(R.drawable.hey_list_item_ripple);
        this.setPadding(
                context.getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance),
                res.getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical),
                res.getDimensionPixelSize(R.dimen.hey_content_margin_right),
                res.getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical));
        this.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.hey_single_item_height));
    }

    public TextView getContentTextView() {
        return contentTextView;
    }
}
