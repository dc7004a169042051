/*
 * An ImageView that installs an oval outline provider and turns on clipping to it, in the
 * constructor that both constructors reach.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * Image view clipped to the oval that fills its bounds (a circle when the view is square).
 */
public class HeyRoundImageView extends ImageView {

    public HeyRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval is read from the current size each time the outline is requested, so it
                // follows later resizes.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
