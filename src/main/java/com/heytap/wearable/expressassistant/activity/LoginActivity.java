/*
 * Login screen that shows a QR code from LoginPresenter and waits, through polling, for it to be
 * scanned and bound. The presenter reports through the QrCodeView callbacks, which set
 * qrCodeInvalid and post layout changes to sHandler. onResume starts polling only while the
 * current code is valid, and onPause and onDestroy stop it. Brightness follows the same pattern as
 * the agreement detail screen: full on resume, reset 30 seconds later, raised again by a touch,
 * and restored in onPause. A successful bind shows the success layout and opens MainActivity after
 * one second.
 */
package com.heytap.wearable.expressassistant.activity;

import app.util.AppContextHolder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringBuilderUtil;
import app.log.Logger;
import app.base.BaseMvpActivity;
import app.presenter.LoginPresenter;
import app.view.QrCodeView;

import com.heytap.wearable.expressassistant.R;
import com.heytap.wearable.support.widget.HeyShapeButton;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements QrCodeView {
    private static final String TAG = "LoginActivity";

    public View netErrorLayout;
    public View loadingLayout;
    public View invalidLayout;
    public TextView invalidText;
    public View qrCodeLayout;
    public View scanHintLayout;
    public ImageView qrCodeImage;
    public TextView hintText;
    public TextView netErrorText;
    public TextView tokenErrorText;
    /**
     * Set until the first code shows, by showBindFailed and showQrInvalid, cleared by showQrCode. It
     * is set outside the posted block, so onResume sees it at once.
     */
    public boolean qrCodeInvalid = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        qrCodeLayout = findViewById(R.id.layout_qr_code);
        netErrorLayout = findViewById(R.id.layout_net_error);
        // loadingLayout holds the bind-success view, which only showBindSuccess makes visible;
        // scanHintLayout holds the loading view used while a code is being fetched.
        loadingLayout = findViewById(R.id.layout_bind_success);
        scanHintLayout = findViewById(R.id.layout_loading);
        invalidLayout = findViewById(R.id.layout_qr_code_invalid);
        invalidText = findViewById(R.id.text_qr_code_invalid);
        qrCodeImage = findViewById(R.id.image_qr_code);
        hintText = findViewById(R.id.text_loading);
        netErrorText = findViewById(R.id.text_net_error);
        tokenErrorText = findViewById(R.id.text_token_error);

        HeyShapeButton errorButton = findViewById(R.id.button_error);
        errorButton.setText(getString(R.string.str_net_retry));
        errorButton.setOnClickListener(v -> {
            if (AppContextHolder.isFastClick()) {
                return;
            }
            // Retrying without a network goes straight back to the error view, with no request
            // made.
            if (!AppContextHolder.isNetworkAvailable()) {
                showNetError();
                return;
            }
            presenter.loadQrCode();
            // A new code is requested and the loading hint is shown until showQrCode replaces it.
            showScanHint();
        });

        View invalidButton = findViewById(R.id.button_qr_code_invalid_refresh);
        invalidButton.setOnClickListener(v -> {
            if (AppContextHolder.isFastClick()) {
                return;
            }
            presenter.loadQrCode();
            // Only the invalid overlay is hidden here; the old code stays on screen until a new
            // one arrives.
            invalidLayout.setVisibility(View.GONE);
        });
        // The first state is the loading hint, while the code requested in onCreate is still
        // pending.
        showScanHint();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.loadQrCode();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // An optional "err_token" extra is shown in the token error text; if it is absent or
        // empty, the layout's own text stays.
        String errTokenHint = intent.getStringExtra("err_token");
        if (!TextUtils.isEmpty(errTokenHint)) {
            tokenErrorText.setText(errTokenHint);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        // Polling is stopped before the presenter is released, so no poll keeps running past this
        // screen.
        presenter.stopPolling();
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, StringBuilderUtil.newBuilder("mIsQrCodeInvalid : ")
                .append(qrCodeInvalid)
                .toString());
        // With the default of true, polling cannot start on the first resume; it starts only after
        // showQrCode clears the flag and the screen resumes again.
        if (!qrCodeInvalid) {
            // 开启绑定登录状态轮询任务
            presenter.startPolling();
        }
        setWindowBrightnessFull();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
        brightnessFull = false;
        // 取消重置亮度任务
        sHandler.removeCallbacks(resetBrightness);
        // 恢复默认背光和屏幕亮度
        AppContextHolder.setWindowBrightness(this, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
        AppContextHolder.setKeepScreenOn(this, false);
        // Paired with startPolling in onResume, so polling runs only while the screen is in the
        // foreground.
        presenter.stopPolling();
    }

    /**
     * True from setWindowBrightnessFull until resetBrightness runs or onPause clears it;
     * onTouchEvent checks it.
     */
    public boolean brightnessFull = false;
    /**
     * Posted with a 30-second delay; it clears the flag and returns screen-on and brightness to
     * the system defaults.
     */
    public Runnable resetBrightness = () -> {
        Logger.debug(TAG, "BRIGHTNESS_OVERRIDE_NONE");
        brightnessFull = false;
        AppContextHolder.setKeepScreenOn(this, false);
        AppContextHolder.setWindowBrightness(this, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug(TAG, StringBuilderUtil.newBuilder("mIsBrightnessFull : ")
                .append(brightnessFull)
                .toString());
        // Only a touch after the reset schedules a new one, so at most one reset is pending after
        // a touch.
        if (!brightnessFull) {
            setWindowBrightnessFull();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Raises the brightness and keeps the screen on so the code stays easy to scan, then schedules
     * resetBrightness on sHandler.
     */
    public final void setWindowBrightnessFull() {
        Logger.debug(TAG, "setWindowBrightnessFull");
        brightnessFull = true;
        // 保持屏幕亮度为最大值，并保持不灭屏；
        AppContextHolder.setWindowBrightness(this, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
        AppContextHolder.setKeepScreenOn(this, true);
        // 通过自定义Hander, 30秒后取消屏幕背光设置为系统默认
        sHandler.postDelayed(resetBrightness,
                30000L);
    }

    /**
     * The invalid overlay is left as it is; callers that need it hidden hide it themselves.
     */
    public void showScanHint() {
        qrCodeLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        scanHintLayout.setVisibility(View.VISIBLE);
        hintText.setText(getString(R.string.str_scan_hint));
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Marks the code invalid and shows the bind-failed overlay. Other layouts
     * are left as they are.
     */
    @Override
    public void showBindFailed() {
        Logger.debug(TAG, "bindingFail");
        qrCodeInvalid = true;
        sHandler.post(() -> {
            invalidLayout.setVisibility(View.VISIBLE);
            invalidText.setText(getString(R.string.str_binding_fail));
        });
    }

    @Override
    public void showQrCode(Bitmap qrCodeBitmap) {
        // Cleared before the post, so an onResume that runs before the layouts change already
        // starts polling.
        qrCodeInvalid = false;
        Logger.debug(TAG, "loadQrCodeSuccess");
        sHandler.post(() -> {
            qrCodeLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
            scanHintLayout.setVisibility(View.GONE);
            // Hides every other layout, including the invalid overlay, so the new code is the only
            // thing shown.
            invalidLayout.setVisibility(View.GONE);
            qrCodeImage.setImageBitmap(qrCodeBitmap);
        });
    }

    @Override
    public void showNetError() {
        Logger.debug(TAG, "showNetError");
        sHandler.post(() -> {
            qrCodeLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
            scanHintLayout.setVisibility(View.GONE);
            // Reuses the net error layout whose retry button fetches a new code.
            netErrorText.setText(getString(R.string.str_error_text_net));
        });
    }

    @Override
    public void showBindSuccess() {
        Logger.debug(TAG, "bindingSuccess");
        sHandler.post(() -> {
            qrCodeLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
            scanHintLayout.setVisibility(View.GONE);
        });
        // 延时启动页面；
        sHandler.postDelayed(() -> {
            Intent mainIntent = new Intent(LoginActivity.this,
                    MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops anything above
            // it; finish then removes this screen as well.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mainIntent);
            finish();
        }, 1000L);
    }

    @Override
    public void showQrExpired() {
        Logger.debug(TAG, "loadQrCodeFail");
        sHandler.post(() -> {
            qrCodeLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
            scanHintLayout.setVisibility(View.GONE);
            netErrorText.setText(getString(R.string.str_qrcode_expired));
        });
    }

    @Override
    public void showQrInvalid() {
        Logger.debug(TAG, "qrCodeInvalid");
        // Set before the post, like showBindFailed, so a following onResume does not restart
        // polling.
        qrCodeInvalid = true;
        sHandler.post(() -> {
            invalidLayout.setVisibility(View.VISIBLE);
            invalidText.setText(getString(R.string.str_qrcode_invalid));
        });
    }
}
