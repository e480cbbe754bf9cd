/*
 * Builds a table from TaskStatus ordinals to case numbers 1 to 5, so switches over TaskStatus can
 * branch on small ints. A constant missing at run time throws NoSuchFieldError, which is caught
 * and leaves that slot at 0.
 */
package app.core;

// Maps TaskStatus constants to switch case labels
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$app$core$TaskStatus;

    static {
        // Sized to the current constant count, and any slot not filled below stays 0.
        int[] map = new int[TaskStatus.values().length];
        try {
            map[TaskStatus.QUEUED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TaskStatus.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TaskStatus.DONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[TaskStatus.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[TaskStatus.CANCELLED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$TaskStatus = map;
    }
}
