/*
 * A LinearLayoutManager with its defaults, vertical and not reversed, and nothing added.
 */
package app.express.layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The parcel list's vertical layout.
 */
public class ExpressLayoutManager extends LinearLayoutManager {

    public ExpressLayoutManager(Context context) {
        super(context);
    }
}
