/*
 * Array indexed by enum ordinal; ordinals not set stay 0. Catching NoSuchFieldError leaves that
 * slot 0 instead of failing class initialization when a constant is missing at run time.
 */
package app.core;

// Maps each CatalogFocusArea to its case index for switch statements.
public abstract class ScreenKindMap {
    public static final int[] $SwitchMap$app$core$CatalogFocusArea;

    static {
        int[] is = new int[CatalogFocusArea.values().length];
        try {
            is[CatalogFocusArea.COLLECTIONS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CatalogFocusArea.SEARCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CatalogFocusArea.TOOLBAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CatalogFocusArea.POSTERS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$CatalogFocusArea = is;
    }
}
