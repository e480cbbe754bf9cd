/*
 * Four backup actions; entries is built once from values() via CommonUtils3.createEnumSerializer.
 */
package app.core;

import kotlin.enums.EnumEntries;

public enum BackupAction {
    EXPORT,
    SAVE,
    INSPECT,
    RESTORE;

    private static final DocumentList entries;

    static {
        entries = CommonUtils3.createEnumSerializer(values());
    }
}
