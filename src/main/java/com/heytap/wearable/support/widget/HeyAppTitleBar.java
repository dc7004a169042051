/*
 * Builds a wearable title bar from XML attributes: a left round icon, a title text, and an
 * optional clock and right icon. The constructor reads the styled attributes first, then inflates
 * the layout into this view, then fills the child views. The attribute values are therefore
 * already in fields before any child exists. The clock and right icon sit in ViewStubs and are
 * inflated only when their flags are true. The public setters afterwards change only the children
 * that were inflated.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

public class HeyAppTitleBar extends RelativeLayout {

    public String title;
    public boolean showClock;
    public boolean showRightImage;
    public Drawable leftDrawable;
    public Drawable rightDrawable;
    public TextView titleTextView;
    public HeyRoundImageView leftIcon;
    public ImageView rightIcon;

    public int marqueeMode;

    public HeyAppTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyAppTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.HeyAppTitleBar, defStyleAttr, R.style.HeyAppTitleStyle);
        title = arr.getString(R.styleable.HeyAppTitleBar_heyText);
        // Both flags default to true when the attribute is absent. rightDrawable is read only when
        // the right image will be shown, so otherwise it stays null.
        showRightImage = arr.getBoolean(R.styleable.HeyAppTitleBar_heyTitleShowRightImage, true);
        showClock = arr.getBoolean(R.styleable.HeyAppTitleBar_heyShowClock, true);
        leftDrawable = arr.getDrawable(R.styleable.HeyAppTitleBar_heyTitleLeftImage);
        if (showRightImage) {
            rightDrawable = arr.getDrawable(R.styleable.HeyAppTitleBar_heyTitleRightImage);
        }
        // Recycling before inflating works because every attribute value needed later has already
        // been copied into a field.
        arr.recycle();
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_app_title_bar, this, true);
        titleTextView = findViewById(R.id.title_textview);
        leftIcon = findViewById(R.id.left_icon);
        leftIcon.setImageDrawable(leftDrawable);
        titleTextView.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.hey_titlebar_max_width102));
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
            // The title is measured in pixels with the text view's own paint. A truncation mode is
            // set only when the title is wider than the threshold dimension; otherwise the
            // TextView keeps its default behaviour.
            if (titleTextView.getPaint().measureText(title)
                    > context.getResources().getDimensionPixelSize(R.dimen.hey_titlebar_max_width120)) {
                // title过长时截断，或用marquee无限滚动
                if (marqueeMode == 0) {
                    // marqueeMode has no initializer and is not assigned in this constructor, so
                    // at this point it is 0 and this end-ellipsis branch is the one taken.
                    titleTextView.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    // 设置滚动模式
                    titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    // A marquee scrolls only while the TextView is selected, and a repeat limit of
                    // -1 makes it scroll without end.
                    titleTextView.setSelected(true);
                    titleTextView.setMarqueeRepeatLimit(-1);
                    titleTextView.setForeground(context.getDrawable(R.drawable.fg));
                }
            }
        }
        if (showClock) {
            ViewStub stub = findViewById(R.id.stub_clock);
            // The stub is replaced by the clock layout, and the inflated view is not kept in a
            // field.
            stub.inflate();
        }
        if (showRightImage) {
            ViewStub rightStub = findViewById(R.id.stub_right_icon);
            // When showRightImage was false this never runs, so rightIcon stays null and
            // getRightIcon and setRightDrawable have no icon to work on.
            rightIcon = (ImageView) rightStub.inflate();
            rightIcon.setImageDrawable(rightDrawable);
        }
    }

    public HeyRoundImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setLeftDrawable(Drawable drawable) {
        leftIcon.setImageDrawable(drawable);
    }

    public void setRightDrawable(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
