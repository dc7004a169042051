/*
 * An outline provider bound at construction to one view and a radius in pixels.
 */
package support.base.view.shape.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A rounded rectangle over the whole of the view, with the given corner radius in pixels.
 */
public class RoundedOutlineProvider extends ViewOutlineProvider {

    public final View view;
    public final int radius;

    public RoundedOutlineProvider(View view, int radius) {
        this.view = view;
        this.radius = radius;
    }

    @Override
    public void getOutline(View v, Outline outline) {
        // The size comes from the stored view, not from v, so the outline follows that view
        // whichever view queries it.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
