/*
 * Maps each DecoderMode ordinal to a switch case number: AUTO 1, HARDWARE 2, SOFTWARE 3. Each
 * write catches NoSuchFieldError, so a missing constant just leaves its slot at 0.
 */
package app.core;

/** Maps {@link DecoderMode} constants to switch case indices. */
public abstract class DecoderModeMap {
    public static final int[] $SwitchMap$app$core$DecoderMode;

    static {
        int[] map = new int[DecoderMode.values().length];
        try {
            map[DecoderMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DecoderMode.HARDWARE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DecoderMode.SOFTWARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$DecoderMode = map;
    }
}
