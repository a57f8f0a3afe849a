/*
 * Returns the first element of a raw list, or null for a null or empty list, without throwing.
 */
package app.deeplink;

import java.util.List;

/**
 * Small list helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static Object firstOrNull(List list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
