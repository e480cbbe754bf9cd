/*
 * Fixed set of supported command path strings under the source, storage and backup prefixes; a
 * path matches only if it is spelled exactly as one of them.
 */
package app.core;

import java.util.Set;
import kotlin.collections.SetsKt;

public abstract class CommandPaths {
    public static final Set supportedPaths = SetsKt.setOf(new String[] {
            "source/refresh",

            "storage/scan",
            "storage/tree",
            "storage/folder",
            "storage/recording",
            "storage/logo",

            "backup/tree",
            "backup/save-storage",
            "backup/restore-storage",
            "backup/inspect-storage",
    });
}
