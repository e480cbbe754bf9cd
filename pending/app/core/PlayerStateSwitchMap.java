/*
 * Builds a table from each PlayerState ordinal to a switch case number, IDLE 1 through ENDED 4.
 * Each entry sits in its own try, so if a constant lookup raises NoSuchFieldError its slot stays 0
 * and the table is still built.
 */
package app.core;

public abstract class PlayerStateSwitchMap {
    public static final int[] $SwitchMap$app$core$PlayerState;

    static {
        int[] is = new int[PlayerState.values().length];
        try {
            is[PlayerState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PlayerState.BUFFERING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PlayerState.READY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[PlayerState.ENDED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$PlayerState = is;
    }
}
