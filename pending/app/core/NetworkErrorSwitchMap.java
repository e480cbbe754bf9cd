/*
 * Switch case numbers are NETWORK 1, FORMAT 2, DECODER 3 and UNKNOWN 4, and any other ordinal
 * stays 0. Each NoSuchFieldError catch lets the table still build when that constant is absent at
 * run time.
 */
package app.core;

// Maps ErrorCategory ordinals to switch case labels.
public abstract class NetworkErrorSwitchMap {
    public static final int[] $SwitchMap$app$core$ErrorCategory;

    static {
        int[] map = new int[ErrorCategory.values().length];
        try {
            map[ErrorCategory.NETWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ErrorCategory.FORMAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ErrorCategory.DECODER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ErrorCategory.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$ErrorCategory = map;
    }
}
