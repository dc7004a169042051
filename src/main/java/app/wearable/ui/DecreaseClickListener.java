/*
 * Handles clicks that lower a HeyControllerView's progress bar by one, then calls the left-button
 * callback of the controller's listener if one is set.
 */
package app.wearable.ui;

import android.view.View;

import com.heytap.wearable.support.widget.HeyControllerView;

/**
 * Lowers the controller's progress by one step.
 */
public class DecreaseClickListener implements View.OnClickListener {

    public final HeyControllerView controller;

    public DecreaseClickListener(HeyControllerView heyControllerView) {
        this.controller = heyControllerView;
    }

    @Override
    public void onClick(View v) {
        // The listener is notified after the progress change.
        controller.progressBar.setProgress(controller.progressBar.getProgress() - 1);
        HeyControllerView.OnBtnClickListener l = this.controller.listener;
        if (l != null) {
            l.onLeftBtnClick();
        }
    }
}
