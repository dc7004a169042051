/*
 * Holds one parcel row's views and fills them from an ExpressItem: the title, the formatted
 * last-modified time and a summary line.
 */
package app.express.ui;

import app.util.AppContextHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.express.data.ExpressItem;
import app.log.Logger;

import com.heytap.wearable.expressassistant.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ExpressHolder
 */
public class ExpressHolder extends RecyclerView.ViewHolder {
    public TextView timeView;

    public View container;

    public TextView summaryView;

    public TextView titleView;

    /**
     * @param itemView item view
     */
    public ExpressHolder(View itemView) {
        super(itemView);
        // A lookup returns null when the layout lacks that id, so bind checks the three text views
        // before using them.
        container = itemView.findViewById(R.id.itemContainer);
        titleView = itemView.findViewById(R.id.title);
        timeView = itemView.findViewById(R.id.time);
        summaryView = itemView.findViewById(R.id.content);
    }

    /**
     * Bind express
     *
     * @param item express item
     */
    public void bind(final ExpressItem item) {
        if (item == null) {
            Logger.debug("ExpressHolder", "item is null");
            return;
        }

        if (titleView == null || timeView == null || summaryView == null) {
            Logger.debug("ExpressHolder", "view is null");
            return;
        }

        titleView.setText(item.title);
        // The raw lastModify string is formatted for display here, and ExpressItemComparator sorts
        // on the same raw string.
        timeView.setText(AppContextHolder.formatTime(item.lastModify));

        // An empty status, or the literal text "null", falls back to comName, a space, then
        // kuaidiNum.
        if (TextUtils.isEmpty(item.transStatusName) || TextUtils.equals(item.transStatusName, "null")) {
            summaryView.setText(item.comName + " " + item.kuaidiNum);
        } else {
            summaryView.setText(item.transStatusName);
        }
    }
}
