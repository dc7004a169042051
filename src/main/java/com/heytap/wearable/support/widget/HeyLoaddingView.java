/*
 * Draws a drawable centred in a square, then scales, rotates and fades it using three float
 * properties driven by an AnimatorSet. Each constructor calls initAnimation, which builds the set,
 * attaches a press state-list animator and sizes the square from a dimension resource.
 * startAnimation runs the set. On each frame the animators call the setters by reflection, each
 * setter invalidates the view, and onDraw reads the new values. Nothing is drawn until a drawable
 * is supplied through setDrawable.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.Keep;

import com.heytap.wearable.R;

public class HeyLoaddingView extends View {
    public Drawable drawable;
    public RectF outerCircleRectF;
    public AnimatorSet animatorSet;
    /**
     * Scale, alpha and rotation start at 0, so until the animators set them the drawable is scaled
     * to nothing and fully transparent.
     */
    public float loadingScale;
    public float loadingAlpha;
    public float loadingRotation;

    public HeyLoaddingView(Context context) {
        super(context);
        initAnimation(context);
    }

    /**
     * All four animators start together. The rotation repeats without end, so the set does not
     * finish on its own.
     */
    public void startAnimation() {
        animatorSet.start();
    }

    @Keep
    public float getLoadingAlpha() {
        return loadingAlpha;
    }

    @Keep
    public float getLoadingRotation() {
        return loadingRotation;
    }

    @Keep
    public float getLoadingScale() {
        return loadingScale;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // The filter turns on antialiasing and bitmap filtering, which smooths the edges of the
        // rotated, scaled drawable.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Scale and rotation both pivot on the square's centre, and they sit inside save/restore
        // so they don't affect later drawing on this canvas.
        canvas.scale(loadingScale, loadingScale, outerCircleRectF.centerX(), outerCircleRectF.centerY());
        canvas.rotate(loadingRotation, outerCircleRectF.centerX(), outerCircleRectF.centerY());
        // With no drawable set, nothing is drawn, but the canvas is still restored.
        if (drawable != null) {
            drawable.setBounds((int) outerCircleRectF.left, (int) outerCircleRectF.top,
                    (int) outerCircleRectF.right, (int) outerCircleRectF.bottom);
            // Alpha maps 0..1 onto 0..255. For example, loadingAlpha 0.5 gives (int) 127.5 = 127.
            drawable.setAlpha((int) (255 * loadingAlpha));
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    public void setDrawable(Drawable drawable) {
        Log.e("HeyLoaddingView", "setDrawable " + drawable);
        // The drawable is only stored here. It appears on the next redraw.
        this.drawable = drawable;
    }

    @Keep
    public void setLoadingAlpha(float loadingAlpha) {
        this.loadingAlpha = loadingAlpha;
        // onDraw is the only reader of these values, so invalidating after each change is what
        // makes every animation frame visible.
        this.invalidate();
    }

    @Keep
    public void setLoadingRotation(float loadingRotation) {
        this.loadingRotation = loadingRotation;
        this.invalidate();
    }

    @Keep
    public void setLoadingScale(float loadingScale) {
        this.loadingScale = loadingScale;
        this.invalidate();
    }

    /**
     * The rectangle is kept by reference and read in onDraw for the drawable's bounds and the
     * pivot. It must not be null, because onDraw uses it without checking.
     */
    public void setOuterCircleRectF(RectF outerCircleRectF) {
        this.outerCircleRectF = outerCircleRectF;
    }

    public final void initAnimation(Context context) {
        // Scale and alpha share this easing curve. The rotation uses a linear interpolator so the
        // spin speed stays constant.
        PathInterpolator pathInterpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
        animatorSet = new AnimatorSet();

        ObjectAnimator circleScaleAnimator = ObjectAnimator.ofFloat(this, "circleScale", 1f, 0f);
        circleScaleAnimator.setInterpolator(pathInterpolator);
        circleScaleAnimator.setDuration(433);

        ObjectAnimator loadingScaleAnimator = ObjectAnimator.ofFloat(this, "loadingScale", 0.5f, 1f);
        loadingScaleAnimator.setInterpolator(pathInterpolator);
        loadingScaleAnimator.setDuration(550);

        ObjectAnimator loadingAlphaAnimator = ObjectAnimator.ofFloat(this, "loadingAlpha", 0f, 1f);
        loadingAlphaAnimator.setInterpolator(pathInterpolator);
        loadingAlphaAnimator.setDuration(550);

        // One full turn every 800 ms, repeated forever.
        ObjectAnimator loadingRotationAnimator = ObjectAnimator.ofFloat(this, "loadingRotation", 0, 360f);
        loadingRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingRotationAnimator.setDuration(800);
        loadingRotationAnimator.setInterpolator(new LinearInterpolator());

        // with() starts all four at the same moment. Scale 0.5 to 1 and alpha 0 to 1 both end at
        // 550 ms, while the spin continues.
        animatorSet.play(circleScaleAnimator).with(loadingAlphaAnimator).with(loadingScaleAnimator).with(loadingRotationAnimator);
        StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.hey_press_state_list);
        setStateListAnimator(stateListAnimator);

        // The square runs from the origin to the dimension on both axes, so the pivot for scale
        // and rotation sits at half that size.
        this.outerCircleRectF = new RectF(0f, 0f, context.getResources().getDimension(R.dimen.hey_title_loadding_view_size),
                context.getResources().getDimension(R.dimen.hey_title_loadding_view_size));
    }

    public HeyLoaddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    public HeyLoaddingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation(context);
    }

    public HeyLoaddingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAnimation(context);
    }
}
