package app.wearable.ui;

import android.text.method.LinkMovementMethod;
import android.view.Gravity;

/**
 * Centers a single-line toast message and makes its links clickable.
 */
public final class LinkMovementRunnable implements Runnable {

    /**
     * Must run after layout, because getLineCount reports zero until the message view has been
     * laid out.
     */
    @Override
    public void run() {
        // adjust the gravity
        if (ColorToast.messageView.getLineCount() == 1) {
            ColorToast.messageView.setGravity(Gravity.CENTER);
        }
        ColorToast.messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
