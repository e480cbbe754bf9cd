/*
 * Keeps chunk indexes keyed by their first time value, in insertion order. The first index added
 * for a given start time wins, and indexes with no times are ignored.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyedEntryStore {
    public final LinkedHashMap entriesByKey;

    public KeyedEntryStore(int variant) {
        this.entriesByKey = new LinkedHashMap<>();
    }

    public void addIfAbsent(ChunkIndex kj) {
        long[] times = kj.timesUs;
        if (times.length > 0) {
            Long key = times[0];
            Map entries = this.entriesByKey;
            if (!entries.containsKey(key)) {
                entries.put(kj.timesUs[0], kj);
            }
        }
    }
}
