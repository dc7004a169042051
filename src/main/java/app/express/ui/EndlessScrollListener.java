package app.express.ui;

import android.view.View;

import app.express.layout.ExpressLayoutManager;
import app.log.Logger;

import com.heytap.wearable.support.recycler.widget.RecyclerView;

/**
 * EndlessScrollListener
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Set by every onScrolled call, so it reflects only the most recent scroll step, not the whole
     * gesture.
     */
    public boolean scrollingDown = false;

    public EndlessScrollListener() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Throws ClassCastException if any other layout manager is attached, and
        // NullPointerException if none is.
        ExpressLayoutManager layoutManager =
                (ExpressLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // adapter position of the last completely visible child
            int lastChildIndex = layoutManager.getChildCount() - 1;
            // Stays NO_POSITION when no completely visible child is found.
            int lastVisibleItem = RecyclerView.NO_POSITION;
            View lastChild = layoutManager.findOneVisibleChild(lastChildIndex, -1, true, false);
            if (lastChild != null) {
                lastVisibleItem = layoutManager.getPosition(lastChild);
            }
            RecyclerView attachedView = layoutManager.mRecyclerView;
            RecyclerView.Adapter adapter;
            if (attachedView != null) {
                adapter = attachedView.getAdapter();
            } else {
                adapter = null;
            }
            int totalItemCount = adapter != null ? adapter.getItemCount() : 0;

            // Fires only when the last fully shown row is the adapter's final position, which is
            // the footer that ExpressView keeps at the end.
            if (lastVisibleItem == totalItemCount - 1) {
                if (scrollingDown) {   // only when rolling down it takes effect
                    // Works only for ExpressScrollListener subclasses; any other subclass throws
                    // ClassCastException here.
                    ExpressScrollListener listener = (ExpressScrollListener) this;
                    if (ExpressView.getListener(listener.owner) == null) {
                        Logger.debug("ExpressView", "mLoadMoreListener is null");
                        return;
                    }
                    ExpressView.getListener(listener.owner).onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy means the list moved toward its end; dy == 0 or an upward step clears the
        // flag.
        scrollingDown = dy > 0;
    }
}
