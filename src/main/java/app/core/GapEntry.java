/*
 * Immutable pair of a SoundGap and a long timestamp; the constructor throws when gap is null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class GapEntry {

    public final SoundGap gap;

    public final long timestamp;

    public GapEntry(SoundGap gap, long timestamp) {
        Intrinsics.checkNotNullParameter(gap, "gap");
        this.gap = gap;
        this.timestamp = timestamp;
    }
}
