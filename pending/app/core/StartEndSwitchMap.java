package app.core;

/**
 * Maps Edge ordinals to switch labels: START gives 1, END gives 2, anything else stays 0.
 */
public abstract class StartEndSwitchMap {
    public static final int[] $SwitchMap$app$core$Edge;

    static {
        int[] map = new int[Edge.values().length];
        try {
            map[Edge.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; leave it unmapped.
        }
        try {
            map[Edge.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; leave it unmapped.
        }
        $SwitchMap$app$core$Edge = map;
    }
}
