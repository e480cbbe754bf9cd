/*
 * Maps SessionRole ordinals to small case numbers, VIEWER to 1 and REMOTE to 2, for use in switch
 * statements.
 */
package app.core;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$core$SessionRole;

    static {
        // Entries for constants not set below stay 0.
        int[] ordinals = new int[SessionRole.values().length];
        // Each NoSuchFieldError is swallowed, so a constant missing at run time leaves its slot at
        // 0 without failing class setup.
        try {
            ordinals[SessionRole.VIEWER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SessionRole.REMOTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$SessionRole = ordinals;
    }
}
