/*
 * Builds an array indexed by StorageType ordinal holding 1 for LOCAL, 2 for DOCUMENT, 3 for NFS
 * and 4 for SMB.
 */
package app.core;

// Maps StorageType ordinals to switch case labels.
public abstract class StorageTypeMap {
    public static final int[] $SwitchMap$o$StorageType;

    static {
        // Slots start at 0, so an unlisted constant maps to 0, and a catch below leaves a constant
        // missing at run time at 0 too.
        int[] ordinals = new int[StorageType.values().length];
        try {
            ordinals[StorageType.LOCAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StorageType.DOCUMENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StorageType.NFS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StorageType.SMB.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$o$StorageType = ordinals;
    }
}
