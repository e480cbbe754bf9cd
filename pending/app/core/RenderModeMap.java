/*
 * Fills, once at class load, a table indexed by RenderMode ordinal with 1, 2 and 3 for AUTO,
 * HARDWARE and SOFTWARE.
 */
package app.core;

// Maps RenderMode ordinals to switch case numbers.
public abstract class RenderModeMap {
    public static final int[] $SwitchMap$app$core$RenderMode;

    static {
        int[] ordinals = new int[RenderMode.values().length];
        // A constant missing at run time leaves its slot 0 instead of failing class setup.
        try {
            ordinals[RenderMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RenderMode.HARDWARE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RenderMode.SOFTWARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$RenderMode = ordinals;
    }
}
