/*
 * Maps each Compatibility ordinal to a switch case number, 1 for YES and 2 for INCOMPATIBLE,
 * leaving 0 for other constants or for one missing at run time.
 */
package app.core;

public abstract class CompatibilityMap {
    public static final int[] $SwitchMap$o$Compatibility;

    static {
        int[] values = new int[Compatibility.values().length];
        try {
            values[Compatibility.YES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[Compatibility.INCOMPATIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$o$Compatibility = values;
    }
}
