/*
 * An immutable duration and a list of groups copied in order by TRACK_COMPARATOR. EMPTY is a
 * shared zero-duration instance, and two base-36 key strings name the fields.
 */
package app.core;

import java.util.List;

import app.core.UE0;
import app.core.ImmutableList;
import app.core.ImmutableArray;
import app.core.ai0;
import app.core.d30;
import app.core.od;
import app.core.rd;

public final class TrackGroups {
    public final ai0 groups;
    public static final TrackGroups EMPTY;
    public static final String KEY_GROUPS;
    public static final String KEY_DURATION;
    public static final rd TRACK_COMPARATOR;
    public final long durationUs;

    static {
        d30 naturalOrder = d30.B;
        od countOrder = new od(2);
        // Built from od(2) and d30.B. It must be assigned before EMPTY below, because the
        // constructor sorts with it and would otherwise see null.
        TRACK_COMPARATOR = new rd(countOrder, naturalOrder);
        ImmutableArray emptyFormats = ImmutableList.EMPTY;
        EMPTY = new TrackGroups(0L, ai0.E);
        String mediaUtilValue = UE0.a;
        // Integer.toString in base 36 gives "0" for groups and "1" for duration.
        KEY_GROUPS = Integer.toString(0, 36);
        KEY_DURATION = Integer.toString(1, 36);
    }

    public TrackGroups(long durationUs, List groups) {
        // Keeps a copy of groups ordered by TRACK_COMPARATOR rather than the caller's list.
        this.groups = ImmutableList.w(groups, TRACK_COMPARATOR);
        this.durationUs = durationUs;
    }
}
