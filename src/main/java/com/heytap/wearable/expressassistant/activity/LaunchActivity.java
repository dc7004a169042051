/*
 * Launch screen that checks runtime permissions and then sends the user to the first unfinished
 * setup step. If permissions are missing, it requests them with request code 1, and
 * onRequestPermissionsResult checks them again through PackageManager. If they are all granted it
 * continues; otherwise it opens SettingTipActivity. navigateToNextPage walks a fixed order:
 * network statement, then agreement, then a stored token, which decides between LoginActivity and
 * MainActivity. Every path that leaves this screen finishes it.
 */
package com.heytap.wearable.expressassistant.activity;

import common.compat.app.PermissionCompat;
import app.util.AppContextHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import app.log.Logger;
import app.base.BaseActivity;

import com.heytap.wearable.expressassistant.R;

public class LaunchActivity extends BaseActivity {

    public View rootView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        rootView = findViewById(R.id.layout_root);
        boolean isPermissionGranted = AppContextHolder.isPermissionGranted();
        Logger.debug("LaunchActivity", "isPermissionGranted : " + isPermissionGranted);
        // Nothing navigates here when permissions are missing; the flow resumes only in
        // onRequestPermissionsResult.
        if (!isPermissionGranted) {
            String[] permissions = AppContextHolder.getRequiredPermissions();
            // With a null or empty permission list no request is made, and the screen stays open
            // with nothing scheduled.
            if (permissions != null && permissions.length > 0) {
                PermissionCompat.requestPermissions(this, permissions, 1);
            }
        } else {
            // The window background is set only on the granted path, just before leaving.
            rootView.setBackgroundColor(getColor(R.color.colorWindowBackground));
            navigateToNextPage(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        Logger.debug("LaunchActivity",
                "onRequestPermissionsResult requestCode : " + requestCode);
        // Request code 1 matches the request made in initViews; any other code goes straight to
        // the settings tip.
        if (requestCode == 1) {
            // 检查所请求的权限是否都已授予
            boolean allGranted = true;
            Context context = AppContextHolder.context;
            // Without an application context, or without a PackageManager, nothing can be checked,
            // so the user is sent to SettingTipActivity.
            if (context == null) {
                allGranted = false;
            } else {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Logger.debug("PermissionUtil", "packageManager is null");
                    allGranted = false;
                } else if (permissions != null && permissions.length > 0) {
                    for (String permission : permissions) {
                        if (TextUtils.isEmpty(permission)) {
                            continue;
                        }
                        boolean isGranted = packageManager.checkPermission(permission,
                                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                        Logger.debug("PermissionUtil", permission + " isGranted:" + isGranted);
                        if (!isGranted) {
                            allGranted = false;
                            break;
                        }
                    }
                }
            }
            if (allGranted) {
                navigateToNextPage(this);
            } else {
                Intent settingIntent = new Intent(this, SettingTipActivity.class);
                startActivity(settingIntent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, SettingTipActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Each step opens its screen and finishes the caller, so only the first unmet step is shown.
     * Example: with the statement seen but agreement_key false, AgreementActivity opens and the
     * token is never read.
     */
    public static void navigateToNextPage(Activity activity) {
        if (activity == null) {
            Logger.debug("LaunchActivity", "activity is null");
            return;
        }
        // 是否已经访问过网络协议页面
        boolean isNetStatement = AppContextHolder.getBoolean(activity,
                "net_statement_key", false);
        Logger.debug("LaunchActivity", "isNetStatement : " + isNetStatement);
        if (!isNetStatement) {
            Intent netIntent = new Intent(activity,
                    NetStatementActivity.class);
            activity.startActivity(netIntent);
            activity.finish();
            return;
        }

        // 用户是否同意协议
        boolean isAgreement = AppContextHolder.getBoolean(activity,
                "agreement_key", false);
        Logger.debug("LaunchActivity", "isAgreement : " + isAgreement);
        if (!isAgreement) {
            Intent agreementIntent = new Intent(activity,
                    AgreementActivity.class);
            activity.startActivity(agreementIntent);
            activity.finish();
            return;
        }
        // The token is looked up in two steps: the value stored under "secret_key" is itself used
        // as the preference key that holds the token.
        String localToken = AppContextHolder.getPreference(activity,
                AppContextHolder.getPreference(activity,
                        "secret_key"));
        if (TextUtils.isEmpty(localToken)) {
            Logger.debug("LaunchActivity", "local token is empty");
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            activity.startActivity(loginIntent);
        } else {
            Intent mainIntent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and drops any
            // activities above it.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(mainIntent);
        }
        // Reached on both token branches, so the launch screen never stays in the back stack.
        activity.finish();
    }
}
