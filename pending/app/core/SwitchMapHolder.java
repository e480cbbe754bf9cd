/*
 * Maps each StorageFolder constant's ordinal to a fixed case number from 1 to 4 for switch
 * statements, and slots not listed stay 0. Each store is guarded, so a constant that is absent at
 * run time (NoSuchFieldError) leaves its slot at zero.
 */
package app.core;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$o$StorageFolder;

    static {
        int[] map = new int[StorageFolder.values().length];
        try {
            map[StorageFolder.RECORDINGS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[StorageFolder.TIMESHIFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[StorageFolder.LOGOS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[StorageFolder.EXPORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$o$StorageFolder = map;
    }
}
