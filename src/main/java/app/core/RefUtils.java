/*
 * Builds and parses reference strings of three forms: the literal internal, volume: followed by a
 * root, and place: followed by an id. The extract helpers return null when the prefix is missing,
 * and isValidRef tries each form in that order.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public abstract class RefUtils {
    /**
     * Matches the whole string only: 1 to 80 letters, digits, underscores or hyphens.
     */
    public static final Regex ID_PATTERN = new Regex("[A-Za-z0-9_-]{1,80}");

    public static boolean isValidRef(String ref) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        if (ref.equals("internal")) {
            return true;
        }
        String root = volumeRootFromRef(ref);
        // A volume ref is valid only with an absolute root. volume:/storage passes, while
        // volume:storage falls through to the place check and fails it.
        if (root != null && StringsKt.startsWith(root, "/", false)) {
            return true;
        }
        String id = placeIdFromRef(ref);
        // Anything that is neither a volume ref nor a place ref gets a null id here and is
        // rejected.
        return id != null && ID_PATTERN.matches(id);
    }

    public static String placeIdFromRef(String ref) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        String str = null;
        // The prefix test is case-sensitive, so Place:abc yields null.
        if (!StringsKt.startsWith(ref, "place:", false)) {
            ref = null;
        }
        if (ref != null) {
            str = StringsKt.removePrefix(ref, "place:");
        }
        return str;
    }

    public static String volumeRootFromRef(String ref) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        String str = null;
        if (!StringsKt.startsWith(ref, "volume:", false)) {
            ref = null;
        }
        if (ref != null) {
            str = StringsKt.removePrefix(ref, "volume:");
        }
        return str;
    }

    public static String volumeRef(String root) {
        Intrinsics.checkNotNullParameter(root, "root");
        return "volume:" + root;
    }

    public static String placeRef(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return "place:" + id;
    }
}
