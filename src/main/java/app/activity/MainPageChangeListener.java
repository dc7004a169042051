/*
 * Reports each newly selected pager page, with the activity it was built for, to
 * MainActivity.selectTab; scroll and scroll-state events are ignored.
 */
package app.activity;

import androidx.viewpager.widget.ViewPager;

import com.heytap.wearable.expressassistant.activity.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        MainActivity.selectTab(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
