/*
 * View callbacks for QR sign-in: the code image, expiry, an invalid code, and bind failure or
 * success.
 */
package app.view;

import android.graphics.Bitmap;

import app.base.MvpView;

public interface QrCodeView extends MvpView {

    void showQrCode(Bitmap qrCode);

    void showQrExpired();

    void showBindFailed();

    void showBindSuccess();

    void showQrInvalid();
}
