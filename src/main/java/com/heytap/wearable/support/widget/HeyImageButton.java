/*
 * Image button that animates its own press while it is clickable and enabled. A finger down
 * shrinks it to 90% and fades it to 70% opacity over 66 ms. A lift or cancel restores full size
 * and opacity over 333 ms. Touch handling itself is left to ImageButton, so clicks still fire as
 * usual.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class HeyImageButton extends ImageButton {
    public HeyImageButton(Context context) {
        super(context);

    }

    public HeyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeyImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The animators start from fixed values, not the current ones, so a release during the
        // shrink makes the view jump to 0.9 and 0.7 before growing back.
        if (isClickable() && isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(66);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0F, 0.9F);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0F, 0.9F);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0F, 0.7F);
                // Scale on both axes and alpha run together under the set's shared duration.
                animatorSet.play(scaleX).with(scaleY).with(alpha);
                animatorSet.start();
            } else if ((MotionEvent.ACTION_CANCEL == event.getAction()) || (MotionEvent.ACTION_UP == event.getAction())) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(333);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.9F, 1.0F);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.9F, 1.0F);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.7F, 1.0F);
                animatorSet.play(scaleX).with(scaleY).with(alpha);
                animatorSet.start();
            }
        }
        return super.onTouchEvent(event);
    }
}
