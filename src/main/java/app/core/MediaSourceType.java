package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Kind of a storage place: a folder on the device, a document tree picked through the system
 * picker, an NFS export or an SMB share (the order of StorageTypeMap's switch).
 */
public enum MediaSourceType {
    LOCAL,
    DOCUMENT,
    NFS,
    SMB;

    private static final EnumEntries<MediaSourceType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MediaSourceType> getEntries() {
        return ENTRIES;
    }
}
