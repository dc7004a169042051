/*
 * Pages through a fixed list of prebuilt views, and each view serves as its own page key.
 */
package app.express.ui;

import app.adapter.PagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
    public List<View> views;


    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }


    @Override
    public int getCount() {
        if (views == null || views.isEmpty()) {
            return 0;
        } else {
            return views.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so each view in the list serves exactly one position.
        container.addView(view);
        return view;
    }

}
