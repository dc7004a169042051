/*
 * Callback that the scroll listener and the footer retry tap use to ask for more items.
 */
package app.express.ui;

/**
 * LoadMoreListener
 */
public interface LoadMoreListener {
    void onLoadMore();
}
