/*
 * Links the endless scroll listener to an ExpressView, whose LoadMoreListener receives the
 * load-more calls.
 */
package app.express.ui;

/**
 * ExpressScrollListener
 */
public class ExpressScrollListener extends EndlessScrollListener {
    public final ExpressView owner;

    public ExpressScrollListener(ExpressView owner) {
        this.owner = owner;
    }
}
