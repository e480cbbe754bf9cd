/*
 * Reads seek skip lengths from the private "viewer" preferences, and accepts only values listed in
 * skipIntervals.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SeekPreferences {
    public static final List skipIntervals = CollectionsKt.listOf(new Integer[]{5, 10, 15, 30, 60, 120, 300, 600});
    public final SharedPreferences preferences;

    public SeekPreferences(Context context) {
        this.preferences = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
    }

    /**
     * Always reads the seek_ keys. A stored 10 gives 10000 for forward and -10000 for back.
     */
    public static long getSeekOffsetMillis(SeekPreferences seekPreferences, boolean forward) {
        return seekPreferences.getSkipSeconds(forward, false) * 1000L * (forward ? 1 : -1);
    }

    /**
     * The key is built from both flags, for example timeline_back_seconds. A value that is missing
     * or not in skipIntervals falls back to 30.
     */
    public final int getSkipSeconds(boolean forward, boolean timeline) {
        String str = (timeline ? "timeline_" : "seek_") + (forward ? "forward_seconds" : "back_seconds");
        Integer numValueOf = Integer.valueOf(this.preferences.getInt(str, 30));
        if (!skipIntervals.contains(numValueOf)) {
            numValueOf = null;
        }
        if (numValueOf != null) {
            return numValueOf.intValue();
        }
        return 30;
    }
}
