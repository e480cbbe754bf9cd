/*
 * Builds a table from GateOutcome ordinals to case numbers 1 to 4 once, at class load; any ordinal
 * given no number stays 0.
 */
package app.core;

/** Switch table from {@link GateOutcome} ordinals to case numbers. */
public abstract class ErrorCodeMapping {
    public static final int[] SWITCH_MAP;

    static {
        int[] map = new int[GateOutcome.values().length];
        // Each store has its own try, so a missing constant leaves only its own slot at 0 and the
        // rest of the table is still filled.
        try {
            map[GateOutcome.WRONG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[GateOutcome.REFUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[GateOutcome.CLOSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[GateOutcome.OPEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
