/*
 * Builds a table from each DeliveryMode ordinal to a fixed case number from 1 to 3, so switch
 * statements over DeliveryMode can branch on stable ints.
 */
package app.core;

public abstract class DeliveryModeSwitchMap {
    public static final int[] $SwitchMap$o$DeliveryMode;

    static {
        int[] is = new int[DeliveryMode.values().length];
        // Each slot is set in its own try, so a constant missing at run time leaves its slot at
        // zero instead of stopping class loading.
        try {
            is[DeliveryMode.DIRECT_PLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DeliveryMode.DIRECT_STREAM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[DeliveryMode.TRANSCODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$o$DeliveryMode = is;
    }
}
