/*
 * Maps the ordinals of ViewMode and BrowseAction to case numbers 1 to 3, so a switch can jump on
 * small fixed ints. Each store is guarded by a NoSuchFieldError catch, so a missing constant
 * leaves its slot at 0. Any ordinal not listed also stays 0.
 */
package app.core;

public abstract class SwitchMaps2 {
    public static final int[] $SwitchMap$app$core$ViewMode;
    public static final int[] $SwitchMap$app$core$BrowseAction;

    static {
        int[] viewModes = new int[ViewMode.values().length];
        try {
            viewModes[ViewMode.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            viewModes[ViewMode.GRID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            viewModes[ViewMode.LIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$ViewMode = viewModes;
        int[] browseActions = new int[BrowseAction.values().length];
        try {
            browseActions[BrowseAction.BROWSE_PAST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            browseActions[BrowseAction.OPEN_GROUPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            browseActions[BrowseAction.CONSUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$BrowseAction = browseActions;
    }
}
