package app.core;

// Maps each OpenTarget to its case index for switch statements.
public abstract class PanelKindMap {
    public static final int[] $SwitchMap$app$core$OpenTarget;

    static {
        // Entries start at 1 so that 0 means no case. A constant missing at runtime keeps 0
        // instead of failing class initialisation.
        int[] is = new int[OpenTarget.values().length];
        try {
            is[OpenTarget.OPEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[OpenTarget.MANAGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$OpenTarget = is;
    }
}
