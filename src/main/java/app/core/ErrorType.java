/*
 * Kinds of provider failure; ENTRIES holds all six constants in declaration order.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorType {
    AUTH,
    NETWORK,
    INVALID_RESPONSE,
    EMPTY,
    UNSUPPORTED,
    CONNECTION_LIMIT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
