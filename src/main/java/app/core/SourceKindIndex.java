package app.core;

/** Maps each {@link AudioMode} constant to its case number in a switch over the kinds. */
public abstract class SourceKindIndex {
    public static final int[] $SwitchMap$app$core$AudioMode;

    static {
        // Case numbers start at 1, so a 0 slot means a kind with no case.
        int[] cases = new int[AudioMode.values().length];
        // Catching NoSuchFieldError leaves that slot 0 instead of failing class initialization.
        try {
            cases[AudioMode.EXO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at run time
        }
        try {
            cases[AudioMode.VLC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at run time
        }
        try {
            cases[AudioMode.SYSTEM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // constant missing at run time
        }
        try {
            cases[AudioMode.EXTERNAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            // constant missing at run time
        }
        $SwitchMap$app$core$AudioMode = cases;
    }
}
