/*
 * Builds an array indexed by FocusArea ordinal holding 1 to 4 for TOOLBAR, MORE, RETRY and ROWS;
 * every other constant keeps the default 0.
 */
package app.core;

// Maps FocusArea ordinals to switch case labels.
public abstract class ActionSourceMap {
    public static final int[] $SwitchMap$o$FocusArea;

    static {
        int[] ordinals = new int[FocusArea.values().length];
        // A NoSuchFieldError is swallowed, so a constant missing at run time leaves its slot at 0
        // instead of failing class setup.
        try {
            ordinals[FocusArea.TOOLBAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FocusArea.MORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FocusArea.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FocusArea.ROWS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$o$FocusArea = ordinals;
    }
}
