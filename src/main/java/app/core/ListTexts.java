package app.core;

import kotlin.collections.CollectionsKt;

/**
 * Joins list items into one text.
 */
public final class ListTexts {
    private ListTexts() {
    }

    /**
     * The items, each through transform, with separator between them; prefix and postfix default
     * to "" (mask bits 2 and 4).
     */
    public static String joinToString$default(Iterable items, String separator, String prefix, String postfix, Converter transform, int mask) {
        return CollectionsKt.joinToString(items, separator, (mask & 2) != 0 || prefix == null ? "" : prefix,
                (mask & 4) != 0 || postfix == null ? "" : postfix, -1, "...", transform);
    }
}
