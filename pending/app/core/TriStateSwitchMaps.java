/*
 * Case numbers are YES 1, NO 2 and UNKNOWN 3, with unlisted ordinals left at 0. Each
 * NoSuchFieldError catch skips a constant that is absent at run time, so the table still builds.
 */
package app.core;

// Maps TriState ordinals to switch case labels.
public abstract class TriStateSwitchMaps {
    public static final int[] $SwitchMap$app$core$TriState;

    static {
        int[] map = new int[TriState.values().length];
        try {
            map[TriState.YES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TriState.NO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TriState.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$TriState = map;
    }
}
