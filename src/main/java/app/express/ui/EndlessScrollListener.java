/*
 * Asks for more items when the list comes to rest with its last item fully visible after a
 * downward scroll. onScrolled records the direction of the latest movement. onScrollStateChanged
 * reads that direction once scrolling goes idle, then calls the owning ExpressView's
 * LoadMoreListener.
 */
package app.express.ui;

import app.express.layout.ExpressLayoutManager;
import app.log.Logger;

import androidx.recyclerview.widget.RecyclerView;

/**
 * EndlessScrollListener
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Written by every onScrolled call: a positive dy sets it, and a dy of zero or less clears it.
     */
    public boolean scrollingDown = false;

    public EndlessScrollListener() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Requires the RecyclerView's layout manager to be an ExpressLayoutManager, which
        // ExpressView installs.
        ExpressLayoutManager layoutManager =
                (ExpressLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // adapter position of the last completely visible child
            // NO_POSITION when no completely visible child is found.
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();

            if (lastVisibleItem == totalItemCount - 1) {
                if (scrollingDown) {   // only when rolling down it takes effect
                    // Requires this listener to be an ExpressScrollListener, so that its owner's
                    // LoadMoreListener can be reached.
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
        scrollingDown = dy > 0;
    }
}
