/*
 * A horizontal ProgressBar used as a download button that paints a label for its state over its
 * progress drawable. Callers set one of four state codes through setState and a percentage through
 * setProgress, and both lead to a redraw. onDraw maps the state to drawButton, which swaps the
 * progress drawable, picks the label text and draws it centered. setProgress stores the value in
 * the progress field as well as in the base class, and drawButton reads that field for the label
 * and for the width of the filled overlay. The paint, text size, typeface and xfermode are set up
 * once in the constructor and reused on every draw.
 */
package com.heytap.wearable.support.widget;

import app.util.AppContextHolder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.heytap.wearable.R;

public class HeyProgressButton extends ProgressBar {
    /**
     * State codes accepted by setState; onDraw draws any other value as STATE_NORMAL.
     */
    private static final int STATE_NORMAL = 101;
    private static final int STATE_DOWNLOADING = 102;
    private static final int STATE_PAUSE = 103;
    private static final int STATE_COMPLETE = 104;

    public Context context;
    //进度百分比
    public int progress;
    //进度条状态
    public int state;
    //进度文字
    public String progressbtnText;
    //进度条文字颜色
    public int progressbtnTextColor;
    /**
     * Text size in pixels read from the styled attributes, 0 when unset; it is applied to the
     * paint only in the constructor, so changing this field later does not change the drawn text.
     */
    public int progressbtnTextSize;
    /**
     * draw
     */
    public Paint paint;
    /**
     * Label color used by drawButton while the view is disabled, in place of progressbtnTextColor.
     */
    public int disableTextColor;
    /**
     * Progress drawable for the normal, complete and unknown states, and the drawable installed by
     * the constructor.
     */
    public Drawable progressBackground;
    public Drawable downloadingBackground;
    /**
     * SRC_IN mode for the overlay fill, so the white rectangle shows only where icon or text
     * pixels were already drawn on the offscreen layer.
     */
    public PorterDuffXfermode xfermode;

    public HeyProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setClickable(true);
        // Values come from the XML attributes first, then the theme attribute defStyleAttr, then
        // the HeyProgressButtonStyle default style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeyProgressButton, defStyleAttr,
                R.style.HeyProgressButtonStyle);
        progressBackground = typedArray.getDrawable(R.styleable.HeyProgressButton_progressButtonBackground);
        // Defaults to 0, a fully transparent color, when the attribute is absent.
        progressbtnTextColor = typedArray.getColor(R.styleable.HeyProgressButton_progressbtnTextColor, 0);
        // May be null; drawButton then falls back to a label chosen by state.
        progressbtnText = typedArray.getString(R.styleable.HeyProgressButton_progressbtnText);
        progressbtnTextSize = typedArray.getDimensionPixelSize(R.styleable.HeyProgressButton_progressbtnTextSize, 0);
        disableTextColor = context.getResources().getColor(R.color.download_disable);
        //不显示不定形的加载滚动条
        this.setIndeterminate(false);
        this.setIndeterminateDrawable(this.context.getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        this.setProgressDrawable(progressBackground);
        downloadingBackground = getResources().getDrawable(R.drawable.hey_download_downloading);
        // A max of 100 lets progress be read as a percentage: the label shows it directly and the
        // overlay width is width * progress / 100.
        this.setMax(100);
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.setTextSize(progressbtnTextSize);
        this.paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Sets the label color from the enabled flag, adjusts the progress drawable and value for the
     * state, then chooses and draws the text. With fixed false it also draws an icon and, except
     * in the normal state, a white overlay over the first progress percent of the width.
     */
    public final void drawButton(Canvas canvas, int state, boolean fixed) {
        if (this.isEnabled()) {
            this.paint.setColor(progressbtnTextColor);
        } else {
            this.paint.setColor(disableTextColor);
        }
        //setState中已经做了invalidate操作，故到这里的时候，已经state已经更新
        switch (state) {
            // NORMAL, COMPLETE and unknown states show a full bar on the button's own background,
            // DOWNLOADING its own fill, while PAUSE keeps the current progress and fill. Setting the
            // drawable that is already set does nothing.
            case STATE_NORMAL:
                this.setProgressDrawable(progressBackground);
                this.setProgress(100);
                break;
            case STATE_DOWNLOADING:
                this.setProgressDrawable(downloadingBackground);
                break;
            case STATE_PAUSE:
                break;
            case STATE_COMPLETE:
                this.setProgressDrawable(progressBackground);
                this.setProgress(100);
                break;
            default:
                this.setProgressDrawable(progressBackground);
                this.setProgress(100);
                break;
        }
        String text;
        // A custom text set through setProgressbtnText or the XML attribute replaces every state
        // label.
        if (TextUtils.isEmpty(progressbtnText)) {
            switch (state) {
                case STATE_NORMAL:
                    text = getResources().getString(R.string.pb_download);
                    break;
                case STATE_DOWNLOADING:
                    // The downloading label ends in the stored percentage; for example, progress
                    // 42 gives the fixed prefix followed by "42%".
                    text = "传输中" + progress + "%";
                    break;
                case STATE_PAUSE:
                    text = getResources().getString(R.string.pb_continue);
                    break;
                case STATE_COMPLETE:
                    text = getResources().getString(R.string.pb_open);
                    break;
                default:
                    text = getResources().getString(R.string.pb_download);
                    break;
            }
        } else {
            text = progressbtnText;
        }
        //得到文字矩形区域的大小
        Rect rect = new Rect();
        // The bounds are measured relative to the drawText origin and baseline, so subtracting
        // their center from the view center centers the glyphs.
        paint.getTextBounds(text, 0, text.length(), rect);
        // For example, a 200x60 view with bounds centered at (40, -10) draws at x = 100 - 40 = 60
        // and baseline y = 30 + 10 = 40.
        if (fixed) {
            //Center-align with no icon
            canvas.drawText(text, this.getWidth()/2-rect.centerX(), this.getHeight()/2-rect.centerY(), this.paint);
        } else {
            Bitmap bitmap;
            switch (state) {
                case STATE_NORMAL:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test);
                    break;
                case STATE_DOWNLOADING:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test);
                    break;
                case STATE_PAUSE:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test);
                    break;
                default:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test);
                    break;
            }
            // The text is shifted right of center by measureOffset with flag true, leaving room
            // for the icon and a 5dp gap on its left, so the icon, gap and text are centered as
            // one group.
            float baseX = getWidth()/2-measureOffset(bitmap.getWidth(), rect.centerX(), 5f, true);
            float baseY = getHeight()/2-rect.centerY();
            //文字
            canvas.drawText(text, baseX, baseY, this.paint);

            // measureOffset with flag false puts the icon's left edge where the centered icon, gap
            // and text group starts.
            float iconLeft = getWidth()/2 - bitmap.getWidth() - measureOffset(bitmap.getWidth(), rect.centerX(), 5f, false);
            float iconTop = getHeight()/2 - bitmap.getHeight()/2;
            int width = getWidth();
            int height = getHeight();
            //固定区域drawable
            canvas.drawBitmap(bitmap,
                    iconLeft, iconTop,
                    paint);

            // The normal state draws only the plain icon and text, with no progress overlay.
            if (state == STATE_NORMAL) {
                return;
            }
            //下载进度drawable
            Bitmap progressBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas progressCanvas = new Canvas(progressBitmap);
            progressCanvas.drawBitmap(bitmap,
                    iconLeft, iconTop,
                    paint);
            progressCanvas.drawText(text, baseX, baseY, this.paint);
            paint.setXfermode(xfermode);
            paint.setColor(Color.WHITE);
            // The fill width is a share of the view width; for example, width 200 and progress 30
            // give 200 * 30 / 100 = 60 pixels, with the multiplication done before the integer
            // division.
            progressCanvas.drawRect(new RectF(0, 0, width * progress / 100, height), paint);
            canvas.drawBitmap(progressBitmap, 0, 0, null);
            // The paint is shared with later draws, so its xfermode is cleared here; its color
            // stays white until the next drawButton sets it again at the start.
            paint.setXfermode(null);
            if (!bitmap.isRecycled()) {
                bitmap.isRecycled();
            }
            if (!progressBitmap.isRecycled()) {
                progressBitmap.recycle();
            }
        }
    }

    /**
     * allWidth is the text width plus dpToPx(margin) plus drawableWidth. Take drawableWidth 20,
     * textHalfWidth 30 and dpToPx(5)=10: allWidth is 90, flag true returns 45-20-10=15, and false
     * returns 25.
     */
    public final float measureOffset(float drawableWidth, float textHalfWidth, float margin, boolean flag) {
        float allWidth = textHalfWidth * 2 + (AppContextHolder.dpToPx(context, margin) + drawableWidth);
        return flag? allWidth/2  - drawableWidth - AppContextHolder.dpToPx(context, margin) : allWidth/2 - drawableWidth;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Returns early when the flag does not change, so the base class runs only on a real
        // change.
        if (enabled == this.isEnabled()) {
            return;
        }
        super.setEnabled(enabled);
    }


    public synchronized int getState () {
        return state;
    }

    @Override
    public synchronized int getProgress () {
        return this.progress;
    }

    @Override
    public synchronized void setProgress (int progress) {
        super.setProgress(progress);
        // The field keeps the value as passed, while the base class clamps its own copy to 0..max,
        // so a value such as 150 is returned by getProgress and shown in the label unclamped.
        this.progress = progress;
    }

    public void setProgressbtnText (String progressbtnText) {
        this.progressbtnText = progressbtnText;
        // Passing null or an empty string brings back the label chosen by state.
        invalidate();
    }

    public void setProgressbtnTextColor (int progressbtnTextColor) {
        this.progressbtnTextColor = progressbtnTextColor;
        invalidate();
    }

    /**
     * Only stores the code and asks for a redraw; drawButton applies the matching drawable and
     * progress during the next draw.
     */
    public synchronized void setState (int state) {
        this.state = state;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The base class draws the bar first, so the label lands on top of it.
        super.onDraw(canvas);
        // Every case passes fixed true, so only the centered text is drawn; an unknown code is
        // drawn as STATE_NORMAL.
        switch (state) {
            case STATE_NORMAL:
                drawButton(canvas, STATE_NORMAL, true);
                break;
            case STATE_DOWNLOADING:
                drawButton(canvas, STATE_DOWNLOADING, true);
                break;
            case STATE_PAUSE:
                drawButton(canvas, STATE_PAUSE, true);
                break;
            case STATE_COMPLETE:
                drawButton(canvas, STATE_COMPLETE, true);
                break;
            default:
                drawButton(canvas, STATE_NORMAL, true);
                break;
        }
    }

    // The download text color is not applied.
    public void setProgressbtnDownloadTextColor(int progressbtnDownloadTextColor) {
    }
}
