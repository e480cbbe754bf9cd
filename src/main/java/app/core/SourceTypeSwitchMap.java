/*
 * Lookup table giving each ServerType constant, indexed by ordinal, a fixed case number from 1 to
 * 5 for use in switch statements, so those switches do not depend on the order of the constants.
 */
package app.core;

public abstract class SourceTypeSwitchMap {
    public static final int[] $SwitchMap$app$core$ServerType;

    static {
        // Maps each ServerType ordinal to a switch label 1..5. Constants not listed stay 0.
        int[] iArr = new int[ServerType.values().length];
        // Each assignment has its own guard, so a constant missing at run time leaves its slot at
        // 0 while the others are still filled.
        try {
            iArr[ServerType.M3U.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ServerType.XTREAM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ServerType.STALKER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ServerType.JELLYFIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ServerType.DLNA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$ServerType = iArr;
    }
}
