package app.core;

/** Maps each {@link PlayerKind} constant to its case number in a switch over the kinds. */
public abstract class SourceKindIndex {
    public static final int[] $SwitchMap$app$core$PlayerKind;

    static {
        // Case numbers start at 1, so a 0 slot means a kind with no case.
        int[] cases = new int[PlayerKind.values().length];
        // Catching NoSuchFieldError leaves that slot 0 instead of failing class initialization.
        try {
            cases[PlayerKind.EXO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at run time
        }
        try {
            cases[PlayerKind.VLC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at run time
        }
        try {
            cases[PlayerKind.SYSTEM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // constant missing at run time
        }
        try {
            cases[PlayerKind.EXTERNAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            // constant missing at run time
        }
        $SwitchMap$app$core$PlayerKind = cases;
    }
}
