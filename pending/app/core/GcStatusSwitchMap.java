/*
 * Maps each FolderScanIssue ordinal to a fixed case number from 1 to 3 for switch statements. A
 * constant missing at runtime is skipped through NoSuchFieldError, and its slot stays 0.
 */
package app.core;

public abstract class GcStatusSwitchMap {
    public static final int[] $SwitchMap$app$core$FolderScanIssue;

    static {
        int[] map = new int[FolderScanIssue.values().length];
        try {
            map[FolderScanIssue.NOT_ACCESSIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FolderScanIssue.NO_VIDEO_FILES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[FolderScanIssue.NO_FOLDERS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$FolderScanIssue = map;
    }
}
