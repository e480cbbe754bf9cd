package app.core;

import kotlin.jvm.functions.Function2;

/** Adds two watched durations (Longs, in ms) of the same weekday: the viewing statistics' merge. */
public final class DayMerge implements Function2 {
    public static final DayMerge INSTANCE = new DayMerge();

    private DayMerge() {
    }

    @Override
    public final Object invoke(Object total, Object added) {
        return Long.valueOf(((Long) total).longValue() + ((Long) added).longValue());
    }
}
