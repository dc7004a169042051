/*
 * Shows the full agreement text and keeps the screen at full brightness while it is being read.
 * onResume raises the brightness and schedules resetBrightness on the shared sHandler for 30
 * seconds later. Once it has fired, any touch raises the brightness again and starts a new
 * 30-second wait. onPause cancels the pending reset and restores the system brightness at once, so
 * the override never outlives the visible screen.
 */
package com.heytap.wearable.expressassistant.activity;

import app.util.AppContextHolder;

import android.view.MotionEvent;
import android.view.WindowManager;

import app.util.StringBuilderUtil;
import app.log.Logger;
import app.base.BaseActivity;

import com.heytap.wearable.expressassistant.R;
import com.heytap.wearable.support.widget.HeyBackTitleBar;

public class AgreementDetailActivity extends BaseActivity {

    private static final String TAG = "AgreementDetailActivity";

    /**
     * True from setWindowBrightnessFull until resetBrightness runs or onPause clears it;
     * onTouchEvent uses it to skip redundant brightness calls.
     */
    public boolean brightnessFull = false;
    /**
     * Scheduled by setWindowBrightnessFull; it clears the flag, lets the screen sleep again and
     * hands brightness back to the system setting.
     */
    public Runnable resetBrightness = () -> {
        Logger.debug(TAG, "BRIGHTNESS_OVERRIDE_NONE");
        brightnessFull = false;
        AppContextHolder.setKeepScreenOn(this, false);
        AppContextHolder.setWindowBrightness(this, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_detail;
    }

    @Override
    public void initViews() {
        HeyBackTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackClickListener(view -> {
            finish();
        }, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared together with the reset below, so a touch after the next onResume is
        // judged from a known state.
        brightnessFull = false;
        // 取消重置亮度任务
        BaseActivity.sHandler.removeCallbacks(resetBrightness);
        // 恢复默认背光和屏幕亮度
        AppContextHolder.setKeepScreenOn(this, false);
        AppContextHolder.setWindowBrightness(this, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        setWindowBrightnessFull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug(TAG, StringBuilderUtil.newBuilder("mIsBrightnessFull : ")
                .append(brightnessFull)
                .toString());
        // While the brightness is still full no new reset is posted, so the 30-second timer counts
        // from the last time it was raised, not from the last touch.
        if (!brightnessFull) {
            setWindowBrightnessFull();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Ordering: brightness and keep-on are set first, then the reset is posted; onPause and
     * resetBrightness undo both in the same pair.
     */
    public final void setWindowBrightnessFull() {
        Logger.debug(TAG, "setWindowBrightnessFull");
        brightnessFull = true;
        // 保持屏幕亮度为最大值；
        AppContextHolder.setWindowBrightness(this, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
        AppContextHolder.setKeepScreenOn(this, true);
        // 通过自定义Hander, 30秒后取消屏幕背光设置为系统默认
        BaseActivity.sHandler.postDelayed(resetBrightness,
                30000L);
    }
}
