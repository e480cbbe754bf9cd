/*
 * Lists four outcomes of a result, each tied to a lowercase key string that getKey returns.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResultCode {
    SUCCESS("success"),
    PARTIAL("partial"),
    ERROR("error"),
    CANCELLED("cancelled");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String key;

    ResultCode(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
