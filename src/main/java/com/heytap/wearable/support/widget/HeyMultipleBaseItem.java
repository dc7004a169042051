/*
 * Base for list rows: it sets padding, centring and click handling, then asks the subclass to
 * inflate its layout. Subclasses read their attributes after super returns and then call initViews
 * themselves. initViews finds the shared title and summary views and sets the ripple background.
 * setEnabled dims those two views when the enabled state changes.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

public abstract class HeyMultipleBaseItem extends LinearLayout {
    public String title;
    public String summaryText;
    public TextView contentTextView;
    /**
     * The last enabled value that was applied. It is seeded from isEnabled(), so a first
     * setEnabled with the same value does nothing.
     */
    public boolean enabledState;
    public TextView summaryTextView;

    public HeyMultipleBaseItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HeyMultipleBaseItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.enabledState = isEnabled();
        setClickable(true);
        Resources resources = context.getResources();
        setPadding(context.getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance),
                resources.getDimensionPixelSize(R.dimen.hey_title_padding_vertical),
                resources.getDimensionPixelSize(R.dimen.hey_content_margin_right),
                resources.getDimensionPixelSize(R.dimen.hey_title_padding_vertical));
        setGravity(Gravity.CENTER_VERTICAL);
        // inflateLayout runs inside this constructor, before any subclass field initialisers or
        // constructor body. It therefore must not rely on subclass state.
        inflateLayout(context);
    }

    public abstract void inflateLayout(Context context);

    public void initViews(Context context) {
        contentTextView = findViewById(R.id.item_textview);
        summaryTextView = findViewById(R.id.summary_textview);
        setBackground(context.getResources().getDrawable(R.drawable.hey_list_item_ripple));
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    public TextView getSummaryTextView() {
        return summaryTextView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha changes only when the value differs from the cached state: 0.4 for disabled, 1.0
        // for enabled. The null checks cover calls made before initViews has found the views.
        if (this.enabledState == enabled) {
            return;
        }
        this.enabledState = enabled;
        if (this.contentTextView != null) {
            this.contentTextView.setAlpha(enabled ? 1.0f : 0.4f);
        }
        if (this.summaryTextView != null) {
            this.summaryTextView.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }
}
