/*
 * View callbacks that show the nickname and avatar and report logout.
 */
package app.view;

import android.graphics.Bitmap;

import app.base.MvpView;

public interface UserInfoView extends MvpView {

    void showNickname(String nickname);

    void showAvatar(Bitmap avatar);

    void onLoggedOut();
}
