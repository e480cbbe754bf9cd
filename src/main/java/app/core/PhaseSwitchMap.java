/*
 * Maps each BrowsePhase ordinal to a case number from 1 to 6 for switch statements over the enum.
 */
package app.core;

public abstract class PhaseSwitchMap {

    /**
     * Index it by ordinal(); a constant that is not assigned below reads 0. Each assignment is
     * guarded, so a constant missing at run time (NoSuchFieldError) is skipped instead of breaking
     * class initialisation.
     */
    public static final int[] $SwitchMap$app$core$BrowsePhase;

    static {
        int[] ordinals = new int[BrowsePhase.values().length];
        try {
            ordinals[BrowsePhase.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BrowsePhase.EMPTY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BrowsePhase.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BrowsePhase.PARTIAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BrowsePhase.LOCKED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BrowsePhase.SOURCE_REMOVED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$BrowsePhase = ordinals;
    }
}
