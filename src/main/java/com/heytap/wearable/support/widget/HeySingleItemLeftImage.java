/*
 * Single-row item with an icon on each side of the text; both icons are found when the layout is
 * inflated, and the class reads no attributes of its own. setEnabled dims the icons and text to
 * 40% opacity while disabled and restores full opacity when enabled.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.heytap.wearable.R;

public class HeySingleItemLeftImage extends HeySingleBaseItem{

    public ImageView leftImageView;
    public ImageView rightImageView;

    public HeySingleItemLeftImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.single_left_image_item_view, this);
        leftImageView = this.findViewById(R.id.iv_left_icon);
        rightImageView = this.findViewById(R.id.iv_right_icon);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Each view is checked for null, so a layout missing one of the ids does not fail here.
        if(leftImageView != null  ) {
            leftImageView.setAlpha(enabled?1.0f:0.4f);
        }
        if(contentTextView != null){
            contentTextView.setAlpha(enabled?1.0f:0.4f);
        }
        if(rightImageView != null){
            rightImageView.setAlpha(enabled?1.0f:0.4f);
        }
    }
}
