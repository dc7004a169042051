/*
 * View callbacks for the list screen: an avatar bitmap, the items split into signed and unsigned
 * lists with two counts, or an empty state.
 */
package app.view;

import android.graphics.Bitmap;

import app.base.MvpView;
import app.express.data.ExpressItem;

import java.util.List;

public interface ExpressListView extends MvpView {
    void showAvatar(Bitmap avatar);

    void showExpressList(List<ExpressItem> signedList, List<ExpressItem> unsignedList, int total, int invisibleSize);

    void showEmpty();
}
