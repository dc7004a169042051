/*
 * Builds one list page. It inflates the layout, attaches an ExpressLayoutManager, an
 * ExpressAdapter and a scroll listener to the RecyclerView, and seeds the shared item list with a
 * header and a footer. Callers pass fetched items to addItems, which keeps the footer last before
 * sorting. They then call setState to set the footer's loading state and redraw. The type picks
 * which no-more text the title and the footer show.
 */
package app.express.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.express.data.ExpressItem;
import app.express.layout.ExpressLayoutManager;
import app.log.Logger;

import com.heytap.wearable.expressassistant.R;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ExpressView
 */
public class ExpressView {
    public ExpressAdapter adapter;

    public ExpressLayoutManager layoutManager;

    /**
     * Shared by reference with the adapter. It holds the header, the fetched items and the footer.
     */
    public List<ExpressItem> items = new ArrayList<>();

    public RecyclerView recyclerView;

    public TextView titleView;

    public View emptyView;

    public LoadMoreListener listener;

    public int type;

    public View rootView;

    /**
     * ExpressView
     *
     * @param context  context
     * @param type     type
     * @param listener listener
     */
    public ExpressView(Context context, int type, LoadMoreListener listener) {
        Logger.debug("ExpressView", "ExpressView init");
        this.listener = listener;
        this.type = type;
        // Inflated without a parent, so the caller must attach the view returned by getView
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.express_recycler, null);
        emptyView = rootView.findViewById(R.id.empty_container);
        titleView = rootView.findViewById(R.id.express_title);
        recyclerView = rootView.findViewById(R.id.express_recycler_view);
        layoutManager = new ExpressLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExpressAdapter(items, type, listener);
        recyclerView.setAdapter(adapter);
        // header (type 0) and footer (type 2) items
        ExpressItem header = new ExpressItem(0);
        ExpressItem footer = new ExpressItem(2);
        // These are added after the adapter is built. The adapter still sees them because it holds
        // this same list.
        items.add(header);
        items.add(footer);
        recyclerView.addOnScrollListener(new ExpressScrollListener(this));
        // Type 0 uses has_no_more_express and every other type uses has_no_more, for both the
        // title and the footer.
        if (type == 0) {
            footer.content = context.getString(R.string.has_no_more_express);
            titleView.setText(context.getString(R.string.has_no_more_express));
        } else {
            footer.content = context.getString(R.string.has_no_more);
            titleView.setText(context.getString(R.string.has_no_more));
        }
    }

    public static LoadMoreListener getListener(ExpressView view) {
        // Static accessor that EndlessScrollListener uses to reach the load-more callback. It can
        // return null.
        return view.listener;
    }

    /**
     * adapter add items
     *
     * @param addItems items
     */
    public void addItems(List<ExpressItem> addItems) {
        if (emptyView == null || recyclerView == null || adapter == null) {
            Logger.debug("ExpressView", "views is null");
            return;
        }

        // Inserts before the last element, so [header, footer] plus A and B becomes [header, A, B,
        // footer] before the sort.
        items.addAll(items.size() - 1, addItems);
        Collections.sort(items, new ExpressItemComparator(this));
        // The adapter is not notified here. The next setState call redraws the list with these
        // items.
        adapter.state = 2;
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return rootView;
    }

    /**
     * set loading status
     *
     * @param state loading state
     */
    public void setState(int state) {
        if (adapter == null) {
            Logger.debug("ExpressView", "mAdapter is null");
            return;
        }
        adapter.state = state;
        adapter.notifyDataSetChanged();
    }
}
