/*
 * Shows a clickable cancel title whose text comes from an XML attribute, and reacts to touches
 * with a scale and alpha animation. onTouchEvent first checks whether the touch falls left of a
 * hotspot edge. Inside it, a press animation starts on down and a release animation on up or
 * cancel, and then LinearLayout's normal click handling runs. Touches right of the edge are
 * consumed without any click.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

public class HeyCancelTitleBar extends LinearLayout {

    public String text;
    public TextView titleTextView;

    public HeyCancelTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyCancelTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.HeyCancelTitleBar, defStyleAttr, R.style.HeyTitleCancelStyle);
        text = arr.getString(R.styleable.HeyCancelTitleBar_heyText);
        arr.recycle();
        // Clickability gates onTouchEvent. With setClickable(false), every touch is consumed
        // silently and no animation plays.
        setClickable(true);
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_cancel_title_bar, this, true);
        titleTextView = findViewById(R.id.title_textview);
        titleTextView.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.hey_titlebar_max_width120));
        titleTextView.setText(text);
        setPivotX(getLeft());
        setPivotY(this.getHeight()/2);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getRawX is a screen coordinate, so the hotspot edge is measured from the left of the
        // screen, not from the left of this view.
        boolean isRightSide = event.getRawX() > getContext().getResources().getDimensionPixelSize(R.dimen.hey_titlebar_right_hotspot); // 触摸点超出热区时不响应点击事件
        if (!isRightSide && isClickable()) {
            if ((MotionEvent.ACTION_UP == event.getAction())
                    || (MotionEvent.ACTION_CANCEL == event.getAction())) {
                animateRelease();
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                animatePress();
            }
            return super.onTouchEvent(event);
        }
        // Returning true consumes the event, so a touch outside the hotspot, or any touch on a
        // non-clickable bar, never reaches the click handling.
        return true;
    }

    public void animatePress() {
        // A press shrinks the title to 80% over 66 ms, and animateRelease plays the reverse over
        // 333 ms. A quick tap therefore shows a short shrink followed by a slower recovery.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(66);

        ObjectAnimator propertyX = ObjectAnimator.ofFloat(titleTextView, "scaleX", 1.f, 0.8f);
        ObjectAnimator propertyY = ObjectAnimator.ofFloat(titleTextView, "scaleY", 1.f, 0.8f);
        ObjectAnimator colorAlpha = ObjectAnimator.ofInt(titleTextView, "Alpha", 50, 250);

        // play().with() starts all three animators together, and all of them use the set's shared
        // duration.
        animatorSet.play(propertyX).with(propertyY).with(colorAlpha);
        animatorSet.start();
    }

    public void animateRelease() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(333);

        ObjectAnimator propertyX = ObjectAnimator.ofFloat(titleTextView, "scaleX", 0.8f, 1.f);
        ObjectAnimator propertyY = ObjectAnimator.ofFloat(titleTextView, "scaleY", 0.8f, 1.f);
        ObjectAnimator colorAlpha = ObjectAnimator.ofInt(titleTextView, "Alpha", 250, 50);

        animatorSet.play(propertyX).with(propertyY).with(colorAlpha);
        animatorSet.start();
    }
}
