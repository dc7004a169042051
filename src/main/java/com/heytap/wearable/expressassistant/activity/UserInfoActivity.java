/*
 * Profile screen showing the signed-in user's avatar and nickname, with a logout option. onCreate
 * asks UserPresenter for the locally stored user info, and the UserInfoView callbacks showAvatar
 * and showNickname post their view updates to BaseActivity.sHandler. The logout button opens a
 * confirmation dialog. Its positive action clears the stored user through removeUserInfo, opens
 * LoginActivity, then calls finish and finishAll. onLoggedOut instead goes through the inherited
 * onTokenExpired.
 */
package com.heytap.wearable.expressassistant.activity;

import app.util.AppContextHolder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import app.activity.AuthRequiredActivity;
import app.base.BaseActivity;
import app.log.Logger;
import app.presenter.UserPresenter;
import app.view.UserInfoView;
import app.wearable.ui.CustomDialog;

import com.heytap.wearable.expressassistant.R;
import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.heytap.wearable.support.widget.HeyRoundImageView;
import com.heytap.wearable.support.widget.HeyShapeButton;

/**
 * 功能：个人详情页
 */
public class UserInfoActivity extends AuthRequiredActivity<UserPresenter> implements UserInfoView {
    public HeyRoundImageView avatarView;
    public TextView nameView;
    public HeyShapeButton logoutButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.loadLocalUserInfo();
    }

    @Override
    public void onLoggedOut() {
        // A logout reported to this view is handled the same way as an expired token.
        onTokenExpired();
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void initViews() {
        HeyBackTitleBar titleBar = findViewById(R.id.back_title);
        avatarView = findViewById(R.id.avatar_view);
        nameView = findViewById(R.id.nickname_view);
        logoutButton = findViewById(R.id.logout_button);
        titleBar.setBackClickListener(view -> finish(), this);
        logoutButton.setOnClickListener(view -> {
            // 防止连续快速点击
            if (AppContextHolder.isFastClick()) {
                return;
            }

            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
            builder.params.contentLayoutRes = R.layout.dialog_unbind_watch;
            builder.params.buttonMode = 0;
            builder.params.negativeText = getString(R.string.text_cancel);
            // Cancel finishes this activity, not just the dialog, so the user leaves the profile
            // screen.
            builder.params.negativeListener = v -> {
                finish();
            };
            builder.params.positiveText = getString(R.string.text_logout);
            builder.params.positiveListener = v -> {
                // The stored user is cleared before LoginActivity starts. FLAG_ACTIVITY_CLEAR_TOP
                // removes any activities above an existing LoginActivity in the task, and finish
                // and finishAll run after the start.
                presenter.removeUserInfo();
                Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                finishAll();
            };
            builder.create().show();
        });
    }

    @Override
    public void showAvatar(Bitmap bitmap) {
        Logger.debug("UserInfoActivity", "showHeadImage");
        // A null bitmap leaves the current avatar in place.
        if (bitmap == null) {
            Logger.debug("UserInfoActivity", "bitmap is null");
            return;
        }
        BaseActivity.sHandler.post(() -> avatarView.setImageBitmap(bitmap));
    }

    @Override
    public void showNickname(String nickName) {
        Logger.debug("UserInfoActivity", "showUserName");
        // The nickname is shown as given; a null value leaves the TextView empty.
        BaseActivity.sHandler.post(() -> nameView.setText(nickName));
    }
}
