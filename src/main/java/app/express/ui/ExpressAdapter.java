/*
 * Binds a list of ExpressItem entries to a RecyclerView and picks a header, parcel-row or footer
 * holder from each item's type. The list object is the caller's own. ExpressView changes it in
 * place and then sets state and calls notifyDataSetChanged through setState, and the footer reads
 * state again on each bind. Tapping a parcel row opens ItemDetailActivity with that item. Tapping
 * a failed footer asks the LoadMoreListener for more items.
 */
package app.express.ui;

import app.util.AppContextHolder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.express.data.ExpressItem;
import app.wearable.ui.ColorToast;

import com.heytap.wearable.expressassistant.R;
import com.heytap.wearable.expressassistant.activity.ItemDetailActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * ExpressAdapter
 */
public class ExpressAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list object, not a copy, so the caller's changes show up here after a
     * notify.
     */
    public List<ExpressItem> items;

    public int viewType = 0;

    /**
     * loading state
     */
    public int state = 2;
    /**
     * May be null, and onFooterClick then does nothing.
     */
    public LoadMoreListener listener;

    /**
     * ExpressAdapter
     *
     * @param items    itemList
     * @param viewType viewType
     * @param listener listener
     */
    public ExpressAdapter(List<ExpressItem> items, int viewType, LoadMoreListener listener) {
        this.items = items;
        this.viewType = viewType;
        this.listener = listener;
    }

    public void openItemDetail(ExpressItem item, View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // Returns with no feedback when the context is missing or isFastClick reports true.
        if (context == null || AppContextHolder.isFastClick()) {
            return;
        }
        if (!AppContextHolder.isNetworkAvailable()) {
            String toastText = context.getString(R.string.item_no_network);
            ColorToast.showColorToast(context, toastText, Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(context, ItemDetailActivity.class);
            // The item is stored under the key "item", so ExpressItem must be Parcelable or
            // Serializable for this putExtra overload.
            intent.putExtra("item", item);
            context.startActivity(intent);
        }
    }

    public void onFooterClick(View view) {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * 0 is the header with the refresh time, 1 a parcel row, 2 the footer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (type == 0) {
            return new DateHolder(inflater.inflate(R.layout.express_date_item, parent, false));
        }
        if (type == 1) {
            return new ExpressHolder(inflater.inflate(R.layout.express_item, parent, false));
        }
        // Any type other than 0 or 1 gets the footer holder, not just type 2.
        return new LoadingHolder(inflater.inflate(R.layout.express_loading_item, parent, false));
    }

    /**
     * The footer shows state: 1 loading, 2 nothing, 3 the footer item's end text, 4 a failure that
     * a tap asks again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is looked up for every holder type. DateHolder gets nothing bound here because
        // its text was set when it was created.
        ExpressItem item = items.get(position);
        if (holder instanceof ExpressHolder) {
            ((ExpressHolder) holder).bind(item);
            holder.itemView.setOnClickListener(v -> openItemDetail(item, v));
        } else if (holder instanceof LoadingHolder) {
            LoadingHolder footer = (LoadingHolder) holder;
            Context context = holder.itemView.getContext();
            // State 2 hides the whole footer, and the spinner shows only while state is 1.
            footer.setContainerVisibility(state == 2 ? View.GONE : View.VISIBLE);
            footer.progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            // For any state other than 1, 3 or 4, the title keeps whatever the previous bind of
            // this recycled holder set.
            if (state == 1) {
                footer.setTitle(context.getString(R.string.main_loading));
            } else if (state == 3) {
                // The text comes from the footer item's own content, which ExpressView sets to a
                // no-more string.
                footer.setTitle(item.content);
            } else if (state == 4) {
                footer.setTitle(context.getString(R.string.main_load_fail));
            }
            // The click listener is cleared outside state 4 because holders are recycled and would
            // otherwise keep the retry tap.
            holder.itemView.setOnClickListener(state == 4 ? this::onFooterClick : null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list gives view type 0 and a count of 0, so no position is ever
        // requested from it.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        // The type comes from the item: 0 for the header, 1 for a row, 2 for the footer.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }
}
