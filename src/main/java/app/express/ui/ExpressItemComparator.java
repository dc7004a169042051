/*
 * Orders ExpressItem entries by their lastModify strings, highest text first, for the
 * Collections.sort call in ExpressView.
 */
package app.express.ui;

import android.text.TextUtils;

import app.express.data.ExpressItem;

import java.util.Comparator;

public class ExpressItemComparator implements Comparator<ExpressItem> {

    public ExpressItemComparator(ExpressView view) {
    }

    @Override
    public int compare(ExpressItem first, ExpressItem second) {
        if (first != null && second != null
                && !TextUtils.isEmpty(first.lastModify)
                && !TextUtils.isEmpty(second.lastModify)) {
            // The swapped operands give descending string order, so "12" comes before "11". Null
            // items or empty values return 0.
            return second.lastModify.compareTo(first.lastModify);
        }
        return 0;
    }
}
