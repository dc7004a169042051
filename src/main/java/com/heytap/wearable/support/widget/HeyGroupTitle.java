/*
 * Group header row that shows its title either at the left, optionally beside a loading spinner,
 * or centered on its own. The constructor reads the spinner flag, text and position from XML and
 * inflates the row into itself. It then picks which children are visible. Background color goes to
 * the inner parent layout, not to this view.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

public class HeyGroupTitle extends LinearLayout {

    public HeyGroupTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean showLoadding;
    public String titleText;
    public int titlePosition;
    public TextView middleTextView;
    public TextView leftTextView;
    public int titleBackgroundColor;
    public HeyLoaddingView progressBar;
    public LinearLayout parentLayout;

    public HeyGroupTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyGroupTitle, 0, 0);

        showLoadding = typedArray.getBoolean(R.styleable.HeyGroupTitle_groupTitleShowLoadding, false);
        titleText = typedArray.getString(R.styleable.HeyGroupTitle_groupTitleText);
        titlePosition = typedArray.getInt(R.styleable.HeyGroupTitle_groupTitlePosition, 0);

        typedArray.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_group_title, this, true);

        parentLayout = findViewById(R.id.parent);
        progressBar = findViewById(R.id.progress_bar);
        leftTextView = findViewById(R.id.left_tv);
        middleTextView = findViewById(R.id.middle_tv);

        parentLayout.setBackgroundColor(titleBackgroundColor);
        // The spinner is made visible and started here, before the position check below, which may
        // hide it again.
        if (showLoadding) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setDrawable(context.getResources().getDrawable(R.drawable.switch_loading));
            progressBar.startAnimation();
        }

        // Position 0 means the left layout. Any other value centers the title and hides both the
        // left text and the spinner, so showLoadding only has a visible effect at position 0.
        if (titlePosition == 0) {
            middleTextView.setVisibility(GONE);
            leftTextView.setText(titleText);
        } else {
            middleTextView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            leftTextView.setVisibility(GONE);
            middleTextView.setText(titleText);
        }
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getMiddleTextView() {
        return middleTextView;
    }

    public HeyLoaddingView getProgressBar() {
        return progressBar;
    }

    /**
     * Records the color and paints the inner layout with it, as the constructor does.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.titleBackgroundColor = color;
        parentLayout.setBackgroundColor(color);
    }
}
