/*
 * Base screen that sets its layout from getLayoutId and then calls initViews. It keeps every live
 * instance in a shared static list, so finishAll can close them all at once; an entry is added in
 * onCreate and removed in onDestroy.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.log.Logger;
import app.util.StringBuilderUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {

    public static Handler sHandler = new Handler(Looper.getMainLooper());
    public static List<Activity> sActivities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        sActivities.add(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sActivities.remove(this);
    }

    public void finishAll() {
        Logger.debug("BaseActivity", StringBuilderUtil.newBuilder("sActivities size : ").append(sActivities.size()).toString());
        // finish only schedules destruction, so onDestroy removals do not touch the list during
        // this loop; clearing it afterwards leaves them nothing to remove.
        for (Activity activity : sActivities) {
            activity.finish();
        }
        sActivities.clear();
    }

    public abstract int getLayoutId();

    public abstract void initViews();
}
