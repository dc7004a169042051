/*
 * A list row with a title, a summary, a left image taken from the leftImage attribute, and a right
 * image view that gets no drawable here. The constructor reads the attributes, then initViews
 * binds them to the inflated views.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.heytap.wearable.R;

public class HeyMultipleItemWithLeftImage extends HeyMultipleBaseItem {
    public Drawable leftImage;
    public ImageView leftImageView;
    public ImageView primaryImageView;

    public HeyMultipleItemWithLeftImage(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HeyMultipleItemWithLeftImage(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HeyMultiplItemWithLeftImage, 0 ,0);
        this.title = typedArray.getString(R.styleable.HeyMultiplItemWithLeftImage_heyText);
        this.summaryText = typedArray.getString(R.styleable.HeyMultiplItemWithLeftImage_heySummaryText);
        this.leftImage = typedArray.getDrawable(R.styleable.HeyMultiplItemWithLeftImage_leftImage);
        typedArray.recycle();
        initViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hey_multiple_item_with_leftimage_layout, this, true);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        this.contentTextView.setText(this.title);
        this.summaryTextView.setText(this.summaryText);
        this.leftImageView = findViewById(R.id.left_icon);
        this.leftImageView.setImageDrawable(this.leftImage);
        // No drawable is assigned to the right icon here. Callers set one through
        // getPrimaryImageView.
        this.primaryImageView = findViewById(R.id.right_icon);
    }

    public ImageView getLeftImageView() {
        return this.leftImageView;
    }

    public ImageView getPrimaryImageView() {
        return this.primaryImageView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Both images are dimmed on every call, not only on a change. Both views must already
        // exist, which the initViews call in the constructor ensures.
        this.leftImageView.setAlpha(enabled ? 1.0f : 0.4f);
        this.primaryImageView.setAlpha(enabled ? 1.0f : 0.4f);
    }
}
