/*
 * Four failure categories; the static block wraps values() into the EnumEntries list held in
 * entries.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FailureKind {
    NETWORK,
    FORMAT,
    DECODER,
    UNKNOWN;

    private static final EnumEntries<FailureKind> entries;

    FailureKind() {
    }

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }
}
