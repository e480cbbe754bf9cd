package app.core;

import kotlin.jvm.functions.Function2;

/** Adds two watched durations (Longs, in ms) of the same time-of-day slot: the viewing statistics' merge. */
public final class SlotMerge implements Function2 {
    public static final SlotMerge INSTANCE = new SlotMerge();

    private SlotMerge() {
    }

    @Override
    public final Object invoke(Object total, Object added) {
        return Long.valueOf(((Long) total).longValue() + ((Long) added).longValue());
    }
}
