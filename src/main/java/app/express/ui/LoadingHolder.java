/*
 * Footer row holder that exposes a progress spinner, a title, a bottom hint and their container.
 * Each setter skips its work when findViewById found no view.
 */
package app.express.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.expressassistant.R;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.wearable.support.widget.HeyCircleProgressBar;

/**
 * 显示加载中
 */
public class LoadingHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter makes this visible only while its state is 1, meaning loading.
     */
    public HeyCircleProgressBar progressBar;
    public TextView titleView;
    public TextView hintView;
    public View container;

    public LoadingHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.loadingView);
        progressBar = itemView.findViewById(R.id.loadingProgress);
        titleView = itemView.findViewById(R.id.loadingTitle);
        hintView = itemView.findViewById(R.id.bottomHint);
    }

    //设置加载中标题
    public void setTitle(String content) {
        if (titleView == null) {
            return;
        }
        titleView.setText(content);
    }

    public void setTopMargin(int topMargin) {
        if (hintView == null) {
            return;
        }
        // Requires the hint's parent to be a LinearLayout, because the cast throws otherwise.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hintView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.topMargin = topMargin;
        // Setting the params again makes the view request a new layout with the changed margin.
        hintView.setLayoutParams(layoutParams);
    }

    public void setContainerVisibility(int visibility) {
        if (container == null) {
            return;
        }
        container.setVisibility(visibility);
    }

}
