/*
 * Table indexed by RecordingMode ordinal: RECORDINGS gives 1, TIMESHIFT gives 2, any other ordinal
 * 0. A constant missing at run time is skipped by its NoSuchFieldError catch.
 */
package app.core;

// Maps RecordingMode ordinals to switch case labels.
public abstract class RecordingModeSwitchMap {
    public static final int[] $SwitchMap$app$core$RecordingMode;

    static {
        int[] map = new int[RecordingMode.values().length];
        try {
            map[RecordingMode.RECORDINGS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[RecordingMode.TIMESHIFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$RecordingMode = map;
    }
}
