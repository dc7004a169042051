/*
 * Single-row item with a primary icon and an optional second icon on the right. inflateLayout
 * inflates the row and finds the primary icon. The constructor then reads the text, the primary
 * drawable and the flag for the second icon, and inflates that icon from its ViewStub only when
 * the flag is set. setEnabled dims the text and icons to 40% opacity while disabled and restores
 * full opacity when enabled.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.ImageView;

import com.heytap.wearable.R;

public class HeySingleDefaultItem extends HeySingleBaseItem {

    public ImageView primaryImage;
    public ImageView minorImage;
    public Drawable primaryDrawable;
    public Drawable minorDrawable;
    /**
     * Tells setEnabled whether minorImage exists; the field stays null when this is false.
     */
    public boolean showMinorImage;

    public HeySingleDefaultItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeySingleDefaultItem, 0, 0);
        text = ta.getString(R.styleable.HeySingleDefaultItem_heyText);
        primaryDrawable = ta.getDrawable(R.styleable.HeySingleDefaultItem_heyPrimaryImage);
        showMinorImage = ta.getBoolean(R.styleable.HeySingleDefaultItem_heyShowMinorImage, false);
        // The stub is inflated only on request, so otherwise the row has no second icon view.
        if (showMinorImage) {
            ViewStub stub = this.findViewById(R.id.right_minor_icon_viewstub);
            minorImage = (ImageView) stub.inflate();
            minorDrawable = ta.getDrawable(R.styleable.HeySingleDefaultItem_heyMinorImage);
            minorImage.setImageDrawable(minorDrawable);
        }
        primaryImage.setImageDrawable(primaryDrawable);
        contentTextView.setText(text);
        ta.recycle();
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.single_normal_item_view, this);
        // Assigned here because the base constructor runs inflateLayout before this class's
        // constructor body, which then uses primaryImage.
        primaryImage = this.findViewById(R.id.right_primary_icon);
    }

    public ImageView getMinorImage() {
        return minorImage;
    }

    public ImageView getPrimaryImage() {
        return primaryImage;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            contentTextView.setAlpha(1.0f);
            primaryImage.setAlpha(1.0f);
            // minorImage exists only when the stub was inflated, so the flag guards every access
            // to it.
            if(showMinorImage){
                minorImage.setAlpha(1.0f);
            }
        } else {
            contentTextView.setAlpha(0.4f);
            primaryImage.setAlpha(0.4f);
            if(showMinorImage){
                minorImage.setAlpha(0.4f);
            }
        }

    }

    public void setTitle(String title) {
        contentTextView.setText(title);
    }
}
