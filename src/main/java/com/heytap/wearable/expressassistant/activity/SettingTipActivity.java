/*
 * Permission tip screen that checks on every resume whether permission is granted. If it is, it
 * hands off to LaunchActivity.navigateToNextPage; otherwise it shows the tip layout. The settings
 * button opens the wearable security app's per-app permission page for this package. onPause hides
 * the tip, so the check is made again when the user returns.
 */
package com.heytap.wearable.expressassistant.activity;

import app.util.AppContextHolder;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.log.Logger;

import com.heytap.wearable.expressassistant.R;
import com.heytap.wearable.support.widget.HeyShapeButton;

/**
 * 功能：权限提示页
 */
public class SettingTipActivity extends BaseActivity {
    public View tipView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_tip;
    }

    @Override
    public void initViews() {
        tipView = findViewById(R.id.setting_tip_layout);
        HeyShapeButton close = findViewById(R.id.btn_close);
        HeyShapeButton settings = findViewById(R.id.btn_settings);

        close.setOnClickListener(view -> {
            finish();
        });

        settings.setOnClickListener(view -> {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the other package's permission page start as its own
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.heytap.wearable.expressassistant");
            // An explicit component in another package; if no such activity is installed,
            // startActivity throws ActivityNotFoundException.
            ComponentName comp = new ComponentName("com.heytap.wearable.security"
                    , "com.heytap.wearable.security.permission.PermissionAppDetailActivity");
            intent.setComponent(comp);
            startActivity(intent);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查是否具权限
        boolean isPermissionGranted = AppContextHolder.isPermissionGranted();
        Logger.debug("SettingTipActivity", "isPermissionGranted : " + isPermissionGranted);
        if (!isPermissionGranted) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            LaunchActivity.navigateToNextPage(SettingTipActivity.this);
        }
    }
}
