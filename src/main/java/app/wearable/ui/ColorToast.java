/*
 * Shows a toast whose view is inflated from a custom layout and centered on screen. showColorToast
 * builds the toast and stores its message TextView in the static messageView. It then posts a
 * LinkMovementRunnable, which reads that static field once the view is laid out to center
 * single-line text and make links clickable.
 */
package app.wearable.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.wearable.R;

/**
 * Toast with a custom layout.
 */
public class ColorToast extends Toast {

    /**
     * Shared by every toast: each showColorToast call overwrites it, and a posted runnable reads
     * whatever view it holds when that runnable runs.
     */
    public static TextView messageView;

    public ColorToast(Context context) {
        super(context);
    }

    /**
     * show a color toast
     *
     * @param context context
     * @param text message
     * @param duration duration
     */
    public static void showColorToast(Context context, CharSequence text, int duration) {
        Toast toast = new ColorToast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.color_toast_layout, null);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        messageView = view.findViewById(R.id.tv_toast);
        messageView.setText(text);
        // Posting defers the work until after layout, when getLineCount reflects how the text
        // actually wrapped.
        messageView.post(new LinkMovementRunnable());
        toast.show();
    }
}
