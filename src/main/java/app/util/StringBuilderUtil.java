/*
 * String helpers: a builder seeded with a value, plain concatenation in which a null value becomes
 * the text null, and appending a RecyclerView's toString to a caller's builder, which is changed
 * in place.
 */
package app.util;

import androidx.recyclerview.widget.RecyclerView;

public class StringBuilderUtil {

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String appendRecyclerInfo(RecyclerView view, StringBuilder builder) {
        builder.append(view.toString());
        return builder.toString();
    }
}
