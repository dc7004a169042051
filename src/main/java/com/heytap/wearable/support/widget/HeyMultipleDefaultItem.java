/*
 * A list row with a title, a summary, a primary image on the right and an optional minor image.
 * The constructor reads the attributes, then initViews fills the views. The minor image's ViewStub
 * is inflated only when heyShowMinorImage is true, so otherwise the minor view and drawable stay
 * null and getMinorImageView returns null.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.ImageView;

import com.heytap.wearable.R;

public class HeyMultipleDefaultItem extends HeyMultipleBaseItem {
    public Drawable minorImage;
    public Drawable primaryImage;
    public boolean showMinorImage;
    public ImageView minorImageView;
    public ImageView primaryImageView;

    public HeyMultipleDefaultItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HeyMultipleDefaultItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HeyMultipleDefaultItem, 0 ,0);
        this.title = typedArray.getString(R.styleable.HeyMultipleDefaultItem_heyText);
        this.summaryText = typedArray.getString(R.styleable.HeyMultipleDefaultItem_heySummaryText);
        this.primaryImage = typedArray.getDrawable(R.styleable.HeyMultipleDefaultItem_heyPrimaryImage);
        this.showMinorImage = typedArray.getBoolean(R.styleable.HeyMultipleDefaultItem_heyShowMinorImage, false);
        // The minor drawable is read only when it will be shown.
        if (this.showMinorImage) {
            this.minorImage = typedArray.getDrawable(R.styleable.HeyMultipleDefaultItem_heyMinorImage);
        }
        typedArray.recycle();
        initViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hey_multiple_default_item_layout, this, true);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        this.contentTextView.setText(this.title);
        this.summaryTextView.setText(this.summaryText);
        this.primaryImageView = findViewById(R.id.right_primary_icon);
        this.primaryImageView.setImageDrawable(this.primaryImage);
        if (this.showMinorImage) {
            // Inflating the stub replaces it in the hierarchy, so this step can run only once. The
            // single initViews call in the constructor satisfies that.
            this.minorImageView = (ImageView) ((ViewStub) findViewById(R.id.right_minor_icon_viewstub)).inflate();
            this.minorImageView.setImageDrawable(this.minorImage);
        }
    }

    public ImageView getMinorImageView() {
        return this.minorImageView;
    }

    public ImageView getPrimaryImageView() {
        return this.primaryImageView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The base dims the two text views. Only the minor image is dimmed here, and its alpha is
        // set on every call even when the state hasn't changed. The primary image keeps its alpha.
        super.setEnabled(enabled);
        if (this.showMinorImage) {
            this.minorImageView.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }

    public void setPaddingRight(int padding) {
        // All four paddings are replaced. Left stays the horizontal distance, top and bottom use
        // the single-item vertical padding instead of the title padding set by the base, and right
        // takes the given value.
        setPadding(getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance),
                getResources().getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical),
                padding, getResources().getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical));
    }
}
