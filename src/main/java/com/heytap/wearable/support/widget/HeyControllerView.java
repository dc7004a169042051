/*
 * Wraps a horizontal progress bar between two image views and routes a finger lift on either half
 * of the view to one of those images. The constructor inflates the layout and gives each image a
 * click listener built around this view. When XML attributes are present, it pushes the
 * controller's own progress-bar attributes onto the inner bar. The setters and getters pass
 * straight through to that bar, so the bar's own range checks decide which values stick.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.wearable.ui.DecreaseClickListener;
import app.wearable.ui.IncreaseClickListener;

import com.heytap.wearable.R;

public class HeyControllerView extends FrameLayout {

    public HeyHorizontalProgressBar progressBar;
    public ImageView leftImageView;
    public ImageView rightImageView;
    public OnBtnClickListener listener;

    public HeyControllerView(Context context) {
        this(context, null);
    }

    public HeyControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        // Inflating with this view as the parent attaches the layout's children to the controller
        // itself, so the lookups below find them.
        View root = View.inflate(context, R.layout.color_controller_layout, this);
        progressBar = root.findViewById(R.id.horizontalProgressBar);
        leftImageView = root.findViewById(R.id.iv_vol_sub);
        // Each listener is constructed with this controller, not with the image it is attached to.
        leftImageView.setOnClickListener(new DecreaseClickListener(this));
        rightImageView = root.findViewById(R.id.iv_vol_add);
        rightImageView.setOnClickListener(new IncreaseClickListener(this));

        // With the one-argument constructor there are no attributes, so the inner bar keeps
        // whatever its own layout gave it.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyHorizontalProgressBar, 0, 0);

            int backgroundColor = typedArray.getColor(R.styleable.HeyHorizontalProgressBar_backgroundBarColor, Color.parseColor("#33FFFFFF"));
            int progressColor = typedArray.getColor(R.styleable.HeyHorizontalProgressBar_progressBarColor, Color.parseColor("#FF00EAAB"));
            int maxProgress = typedArray.getInt(R.styleable.HeyHorizontalProgressBar_maxProgress, 10);
            int minProgress = typedArray.getInt(R.styleable.HeyHorizontalProgressBar_minProgress, 0);
            int curProgress = typedArray.getInt(R.styleable.HeyHorizontalProgressBar_curProgress, 0);
            int barType = typedArray.getInt(R.styleable.HeyHorizontalProgressBar_progressBarType, 0);

            progressBar.setProgressBackgroundColor(backgroundColor);
            progressBar.setProgressColor(progressColor);
            // Max and min are set before the progress because the bar's setProgress drops values
            // above its current max or below its current min. With the bar's default max of 10, a
            // curProgress of 15 would be discarded.
            progressBar.setMax(maxProgress);
            progressBar.setMin(minProgress);
            progressBar.setProgress(curProgress);
            // Type goes last. If it changes to 1, the bar reruns its height setup, which caps max
            // at 10 and pulls progress down to it, so max 20 and progress 15 become 10 and 10.
            progressBar.setBarType(barType);

            typedArray.recycle();

        }
    }

    /**
     * 设置最大进度值
     */
    public void setMax(int max) {
        progressBar.setMax(max);
    }

    /**
     * 设置最小进度值
     */
    public void setMin(int min) {
        progressBar.setMin(min);
    }


    /**
     *获取当前进度值
     */
    public int getProgress() {
        return progressBar.getProgress();
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int progress) {
        // Ignored when negative, outside the bar's min to max range, or equal to the current
        // value; only an accepted value redraws.
        progressBar.setProgress(progress);
    }

    /**
     * 设置进度条类型
     */
    public void setProgressBarType(int barType) {
        progressBar.setBarType(barType);
    }

    /**
     * 获取ProgressBar视图
     */
    public HeyHorizontalProgressBar getProgressBarView() {
        return progressBar;
    }

    /**
     * 获取左侧图片视图，可设置图片
     */
    public ImageView getLeftImageView() {
        return leftImageView;
    }

    /**
     * 获取右侧图片视图，可设置图片
     */
    public ImageView getRightImageView() {
        return rightImageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float touchX = ev.getX();
        float width = getMeasuredWidth();
        // Only the finger lift acts, and the exact midpoint counts as left: with width 200, x =
        // 100 fires the left image's click.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (touchX <= width / 2) {
                leftImageView.callOnClick();
            } else {
                rightImageView.callOnClick();
            }

        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture,
        // and so its ACTION_UP, coming to this view.
        return true;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Told of each step, after the progress has changed.
     */
    public interface OnBtnClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }
}
