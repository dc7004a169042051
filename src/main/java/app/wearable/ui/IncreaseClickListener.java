/*
 * Handles clicks that raise a HeyControllerView's progress bar by one, then calls the right-button
 * callback of the controller's listener if one is set.
 */
package app.wearable.ui;

import android.view.View;

import com.heytap.wearable.support.widget.HeyControllerView;

/**
 * Raises the controller's progress by one step.
 */
public class IncreaseClickListener implements View.OnClickListener {

    public final HeyControllerView controller;

    public IncreaseClickListener(HeyControllerView heyControllerView) {
        this.controller = heyControllerView;
    }

    @Override
    public void onClick(View v) {
        // The listener is notified after the progress change.
        this.controller.progressBar.setProgress(this.controller.progressBar.getProgress() + 1);
        HeyControllerView.OnBtnClickListener l = controller.listener;
        if (l != null) {
            l.onRightBtnClick();
        }
    }
}
