/*
 * Header row holder that fills its date text only once, when the holder is created: the refresh
 * hint string followed by the current time. Rebinding does not update it.
 */
package app.express.ui;

import android.view.View;
import android.widget.TextView;

import com.heytap.wearable.expressassistant.R;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 显示更新日期
 */
public class DateHolder extends RecyclerView.ViewHolder {

    public DateHolder(View itemView) {
        super(itemView);
        TextView dateView = itemView.findViewById(R.id.dateView);
        dateView.setText(itemView.getResources().getString(R.string.refresh_date_hint));
        Date date = new Date();
        // The pattern gives a two-digit month and day with their Chinese markers, then the hour
        // and minute on a 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        dateView.append(format.format(date));
    }
}
