package app.util;

import androidx.recyclerview.widget.RecyclerView;

public class StringBuilderUtil {

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static String concat(String string1, Object string2, String suffix) {
        return string1 + string2 + suffix;
    }

    public static String appendRecyclerInfo(RecyclerView view, StringBuilder builder) {
        builder.append(view.toString());
        return builder.toString();
    }
}
