package app.express.ui;

import android.text.TextUtils;

import app.express.data.ExpressItem;

import java.util.Comparator;

/**
 * Orders items newest first by comparing time strings as text. An item with a null or empty time
 * compares equal to every other item.
 */
public class ExpressItemComparator implements Comparator {

    public ExpressItemComparator(ExpressView view) {
    }

    @Override
    public int compare(Object mail1, Object mail2) {
        ExpressItem mail1Check = (ExpressItem) mail1;
        ExpressItem mail2Check = (ExpressItem) mail2;
        if (mail1Check != null && mail2Check != null
                && !TextUtils.isEmpty(mail1Check.lastModify)
                && !TextUtils.isEmpty(mail2Check.lastModify)) {
            // Text order matches time order only when all values use the same fixed-width format.
            return mail2Check.lastModify.compareTo(mail1Check.lastModify);
        }
        return 0;
    }
}
