package app.core;

import kotlin.enums.EnumEntries;

public enum BackupAction {
    EXPORT,
    SAVE,
    INSPECT,
    RESTORE;

    private static final EnumEntries entries;

    static {
        entries = CommonUtils3.createEnumSerializer(values());
    }
}
