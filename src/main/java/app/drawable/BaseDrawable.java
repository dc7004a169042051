/*
 * Abstract drawable base that adds the tint-aware contract and no members of its own.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.TintAwareDrawable;

public abstract class BaseDrawable extends Drawable implements TintAwareDrawable {
}
