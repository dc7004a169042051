/*
 * Draws a horizontal bar in one of two styles. Type 0 fills a single rounded track in proportion
 * to curProgress over maxProgress. Type 1 draws maxProgress separate rounded segments and colors
 * the first curProgress of them. Colors, range and type come from XML or the setters, and
 * setHeight sets the thickness and applies the type 1 cap of DEF_MAX_PROGRESS segments. onMeasure
 * stores the size in viewWidth and viewHeight, which onDraw uses for all geometry, so drawing
 * relies on an earlier measure pass.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.util.StringBuilderUtil;

import com.heytap.wearable.R;

public class HeyHorizontalProgressBar extends View {

    /**
     * Bar thickness in pixels, set by setHeight from the same dimension for both types; onMeasure
     * also uses it as the natural height.
     */
    public int barHeight;
    // 1 段 ， 0 进度
    public int barType;

    public int maxProgress;
    /**
     * Lower bound checked by setProgress. This constructor reads no XML attribute for it, and it
     * does not shift where the fill starts in onDraw.
     */
    public int minProgress;
    public int curProgress;
    public int backgroundColor;
    public int progressColor;

    public Paint backgroundPaint;
    public Paint progressPaint;

    public Context context;

    public int viewWidth;
    public int viewHeight;

    /**
     * One rect is reused for every shape drawn, so onDraw does not allocate a rect per frame.
     */
    public RectF progressRect;

    public HeyHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HeyHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyHorizontalProgressBar, defStyleAttr, 0);
            backgroundColor = typedArray.getColor(R.styleable.HeyHorizontalProgressBar_backgroundBarColor, Color.parseColor("#FFFFFFFF"));
            progressColor = typedArray.getColor(R.styleable.HeyHorizontalProgressBar_progressBarColor, Color.parseColor("#FF00EAAB"));
            maxProgress = typedArray.getInt(R.styleable.HeyHorizontalProgressBar_maxProgress, 10);
            curProgress = typedArray.getInt(R.styleable.HeyHorizontalProgressBar_curProgress, 0);
            barType = typedArray.getInt(R.styleable.HeyHorizontalProgressBar_progressBarType, 0);

            Log.v("HorizontalProgressBar", StringBuilderUtil.newBuilder("new HeyHorizontalProgressBar , mBarType : ").append(barType).toString());
            typedArray.recycle();
        }
        this.context = context;
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(barHeight);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(barHeight);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);

        progressRect = new RectF();
        // Runs after the attributes are read, so the type 1 caps apply to the XML max and current
        // values.
        setHeight(context);
    }

    private void setHeight(Context context) {
        switch (barType) {
            case 0: {
                barHeight = (int) context.getResources().getDimension(R.dimen.color_horizontal_normal_progress_bar_height_def);
                break;
            }
            case 1: {
                // Segmented bars keep at most DEF_MAX_PROGRESS segments, and the current value is
                // then lowered to the new max: max 15 and current 12 become 10 and 10.
                if (maxProgress > DEF_MAX_PROGRESS) {
                    maxProgress = DEF_MAX_PROGRESS;
                }
                if (curProgress > maxProgress) {
                    curProgress = maxProgress;
                }
                barHeight = (int) context.getResources().getDimension(R.dimen.color_horizontal_normal_progress_bar_height_def);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Preferred width, used only when the parent gives an AT_MOST limit; both types read the same
     * dimension.
     */
    private int getWidthByType() {
        switch (barType) {
            case 0: {
                return (int) context.getResources().getDimension(R.dimen.color_horizontal_segment_progress_bar_width_def);
            }
            case 1: {
                return (int) context.getResources().getDimension(R.dimen.color_horizontal_segment_progress_bar_width_def);
            }
            default:
                return 168;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.v("HorizontalProgressBar", StringBuilderUtil.newBuilder("onDraw , type :　").append(barType).toString());
        switch (barType) {
            case 0: {
                // The fraction counts from zero, so minProgress has no effect on the fill. With
                // viewWidth 200, 10 px padding on each side and progress 3 of 10, the fraction is
                // 0.3 of the 180 px track, and the fill ends at 54 + 10 = 64.
                float progress = curProgress / (float) maxProgress;
                float progressWidth = (viewWidth - getPaddingStart() - getPaddingEnd()) * progress + getPaddingStart();
                progressRect.left = getPaddingStart();
                // Centers the bar in the measured height, then shifts it down by the top padding.
                progressRect.top = (viewHeight - barHeight) / 2.0f + getPaddingTop();
                progressRect.right = viewWidth - getPaddingEnd();
                progressRect.bottom = progressRect.top + barHeight;
                // The full track is drawn first in the background color, then the same rect, cut
                // off at progressWidth, is drawn over it in the progress color. Both use 10 px
                // corner radii.
                canvas.drawRoundRect(progressRect, 10, 10, backgroundPaint);
                progressRect.right = progressWidth;
                canvas.drawRoundRect(progressRect, 10, 10, progressPaint);
                break;
            }
            case 1: {
                // The inner width, less the 10 px gaps between segments, is split evenly. For
                // example, 180 px and 5 segments give (180 - 40) / 5 = 28 px each.
                float segmentWidth = (float) (viewWidth - getPaddingStart() - getPaddingEnd() - (maxProgress - 1) * 10) / maxProgress;
                Log.v("HorizontalProgressBar", "drawSegment , segmentWidth :　" + segmentWidth + " , mMaxProgress : " + maxProgress);
                progressRect.left = getPaddingStart();
                progressRect.top = (viewHeight - barHeight) / 2.0f + getPaddingTop();
                progressRect.right = 0.0f;
                progressRect.bottom = progressRect.top + barHeight;
                for (int i = 0; i < maxProgress; i++) {
                    // Each segment after the first starts one 10 px gap after the previous
                    // segment's right edge.
                    if (i > 0) {
                        progressRect.left = progressRect.right + 10;
                    }
                    progressRect.right = progressRect.left + segmentWidth;
                    // Indexes below curProgress are filled, so progress 2 colors segments 0 and 1
                    // and leaves the rest in the background color.
                    if (i < curProgress) {
                        canvas.drawRoundRect(progressRect, 10, 10, progressPaint);
                    } else {
                        canvas.drawRoundRect(progressRect, 10, 10, backgroundPaint);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Negative values are ignored, and type 1 clamps to DEF_MAX_PROGRESS. curProgress is not
     * adjusted and no redraw is requested, so the change appears on the next draw.
     */
    public void setMax(int max) {
        if (max < 0) {
            return;
        }
        if (this.barType == 1 && max > DEF_MAX_PROGRESS) {
            this.maxProgress = DEF_MAX_PROGRESS;
            return;
        }
        this.maxProgress = max;
    }

    public int getMax() {
        return this.maxProgress;
    }

    /**
     * Negative values are ignored; the min only restricts later setProgress calls and is not
     * drawn.
     */
    public void setMin(int min) {
        if (min < 0) {
            return;
        }
        if (this.barType == 1 && min < 0) {
            this.minProgress = 0;
            return;
        }
        this.minProgress = min;
    }

    public int getMin() {
        return this.minProgress;
    }

    public void setProgressBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.backgroundPaint.setColor(this.backgroundColor);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        this.progressPaint.setColor(this.progressColor);
    }

    /**
     * Rejects values below zero, below min, above max, or equal to the current one; only an
     * accepted change invalidates the view.
     */
    public void setProgress(int progress) {
        if (progress < 0 || progress > maxProgress || progress == this.curProgress || progress < minProgress) {
            return;
        }
        this.curProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return this.curProgress;
    }

    /**
     * Only 0 and 1 are accepted. A real change reruns setHeight, which also applies the type 1
     * caps to max and current progress.
     */
    public void setBarType(int barType) {
        if ((barType != 0 && barType != 1)) {
            return;
        }
        if (this.barType != barType) {
            this.barType = barType;
            setHeight(context);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An exact or unspecified spec takes the spec size as given; AT_MOST takes the smaller of
        // the type's preferred width and the limit.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                viewWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                viewWidth = Math.min(getWidthByType(), widthSize);
                break;
            default:
                viewWidth = 168;
                break;
        }
        int height = barHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Height starts from barHeight. An exact spec replaces it, and AT_MOST can only shrink it.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(height, heightSize);
                break;
            // A scrolling parent gives no height limit: the bar height stays.
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        // Both sizes are kept for onDraw before being reported.
        viewHeight = height;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Upper limit on the number of segments for type 1.
     */
    private static final int DEF_MAX_PROGRESS = 10;

}
