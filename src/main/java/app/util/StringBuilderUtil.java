package app.util;

import a.h.a.d;

import com.heytap.wearable.support.recycler.widget.RecyclerView;

public class StringBuilderUtil {

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static String concat(String string1, d string2, String suffix) {
        return string1 + string2 + suffix;
    }

    public static String appendRecyclerInfo(RecyclerView view, StringBuilder builder) {
        builder.append(view.i());
        return builder.toString();
    }
}
