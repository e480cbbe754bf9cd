/*
 * Writes a TimeRange2 into a ChunkSource as two fields, start first and then end, each under a
 * static field descriptor. The shared INSTANCE keeps no per-call state.
 */
package app.core;

import java.util.Collections;

import java.io.IOException;
import java.util.HashMap;

import app.core.Dz;

public final class TimeRangeEncoder implements CacheMarker {
    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();
    public static final Dz START_MS;
    public static final Dz END_MS;

    @Override
    public final void encode(Object value, Object target) throws IOException {
        TimeRange2 record = (TimeRange2) value;
        ChunkSource writer = (ChunkSource) target;

        writer.openRange(START_MS, record.start);
        writer.openRange(END_MS, record.end);
    }
    static {
        // Each descriptor pairs a field name with an unmodifiable map from FieldTag.class to its
        // tag number, 1 for startMs and 2 for endMs.
        FieldTagValue startTag = new FieldTagValue(1);
        HashMap startTags = new HashMap<>();
        startTags.put(FieldTag.class, startTag);
        START_MS = new Dz("startMs", Collections.unmodifiableMap(new HashMap<>(startTags)));
        FieldTagValue endTag = new FieldTagValue(2);
        HashMap endTags = new HashMap<>();
        endTags.put(FieldTag.class, endTag);
        END_MS = new Dz("endMs", Collections.unmodifiableMap(new HashMap<>(endTags)));
    }
}
