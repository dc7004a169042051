/*
 * Title bar that shows a text title beside a loading indicator, which starts animating as soon as
 * the bar is built. The title comes from the heyText attribute of the HeyCancelTitleBar styleable,
 * with HeyTitleCancelStyle as the fallback style. setTitle replaces it later.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

public class HeyLoaddingTitleBar extends LinearLayout {

    public TextView titleTextView;
    public String titleText;
    public HeyLoaddingView loaddingView;

    public HeyLoaddingTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyLoaddingTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyCancelTitleBar, defStyleAttr, R.style.HeyTitleCancelStyle);
        titleText = typedArray.getString(R.styleable.HeyCancelTitleBar_heyText);
        typedArray.recycle();

        // Being clickable, the bar consumes touches on itself instead of passing them to views
        // behind it.
        setClickable(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_loadding_title_bar, this, true);
        titleTextView = findViewById(R.id.title_textview);
        titleTextView.setText(titleText);
        loaddingView = findViewById(R.id.loadding_view);
        loaddingView.setDrawable(context.getResources().getDrawable(R.drawable.switch_loading));
        loaddingView.startAnimation();
    }

    /**
     * Changes only the text view; titleText keeps the value read from XML.
     */
    public void setTitle(String title){
        titleTextView.setText(title);
    }
}
