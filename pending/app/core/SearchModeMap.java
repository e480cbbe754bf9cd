/*
 * Builds, once when the class loads, a table from each SearchMode ordinal to case number 1, 2 or
 * 3. A constant missing at runtime throws NoSuchFieldError, which is caught, leaving its slot at
 * zero.
 */
package app.core;

public abstract class SearchModeMap {
    // Ordinal lookup table for switches over SearchMode.
    public static final int[] $SwitchMap$app$core$SearchMode;

    static {
        int[] is = new int[SearchMode.values().length];
        try {
            is[SearchMode.ANY_KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[SearchMode.OWN_OR_NEWEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[SearchMode.TITLE_OR_YEAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$SearchMode = is;
    }
}
