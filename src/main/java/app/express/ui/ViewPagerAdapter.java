package app.express.ui;

import app.adapter.a_2;

import android.view.View;

import java.util.List;

/**
 * ViewPager适配器
 */
public class ViewPagerAdapter extends a_2 {
    public List<View> views;


    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }


    @Override
    public int a() {
        // A null or empty list counts as zero pages.
        if (views == null || views.isEmpty()) {
            return 0;
        } else {
            return views.size();
        }
    }

    @Override
    public boolean a(View view, Object object) {
        // Compares references, so only the same instance matches, not an equal one.
        return view == object;
    }

}
