/*
 * Rejects a path list of more than 32 segments before any element is read, then passes each
 * segment, cast to String, to MediaUtils.validateFilename in order.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PathValidator {
    public static void validatePath(List path) {
        Intrinsics.checkNotNullParameter(path, "path");
        if (path.size() > 32) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        Iterator iterator = path.iterator();
        while (iterator.hasNext()) {
            MediaUtils.validateFilename((String) iterator.next());
        }
    }
}
