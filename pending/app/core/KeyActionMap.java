/*
 * Builds a table at class load, indexed by BackAction ordinal, that holds case numbers 1 to 5 for
 * five named constants.
 */
package app.core;

/** Maps {@link BackAction} ordinals to switch case numbers. */
public abstract class KeyActionMap {
    public static final int[] $SwitchMap$app$core$BackAction;

    static {
        // The table is sized from values(), so every ordinal has a slot; ordinals not assigned
        // below stay 0.
        int[] map = new int[BackAction.values().length];
        // Each assignment catches NoSuchFieldError, so a missing constant leaves its slot at 0
        // instead of failing class init.
        try {
            map[BackAction.MINI_PLAYER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BackAction.RETURN_TO_CATALOGUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[BackAction.LEAVE_FULLSCREEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[BackAction.CONFIRM_EXIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[BackAction.EXIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$BackAction = map;
    }
}
