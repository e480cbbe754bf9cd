/*
 * Maps each PlayAction ordinal to a case number from 1 to 3, and constants not listed stay 0. Each
 * NoSuchFieldError catch lets the table still load if a listed constant is missing from the enum
 * at run time.
 */
package app.core;

// Switch lookup table for PlayAction constants.
public abstract class PlaybackActionMap {
    public static final int[] $SwitchMap$app$core$PlayAction;

    static {
        int[] map = new int[PlayAction.values().length];
        try {
            map[PlayAction.PLAY_DIRECTLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayAction.SAY_SO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayAction.CHANNEL_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$PlayAction = map;
    }
}
