package app.core;

import java.util.function.BiFunction;

/**
 * Map.merge functions of the viewing statistics. kind picks the merge: 2 adds a weekday's
 * durations ({@link DayMerge}), 3 a time-of-day slot's ({@link SlotMerge}).
 */
public final class MergeFunction implements BiFunction {
    public final int kind;

    public MergeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object total, Object added) {
        switch (this.kind) {
            case 2:
                return DayMerge.INSTANCE.invoke(total, added);
            default:
                return SlotMerge.INSTANCE.invoke(total, added);
        }
    }
}
