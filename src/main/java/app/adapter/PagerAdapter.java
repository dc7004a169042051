/*
 * Abstract pager adapter that leaves getCount and isViewFromObject to subclasses and gives empty
 * or fixed defaults for the other adapter hooks.
 */
package app.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public void startUpdate(ViewGroup container) {

    }

    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * This is empty, so nothing is removed from the container here; a subclass that adds page
     * views must remove them itself.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    public float getPageWidth() {
        return 1.f;
    }

    public int getItemPosition() {
        return -1;
    }

    public void finishUpdate(ViewGroup container) {

    }

    /**
     * Returns null, so the pager has no adapter state to restore.
     */
    public Parcelable saveState() {
        return null;
    }

    public void notifyDataSetChanged() {
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        synchronized (this) {
        }
    }
}
