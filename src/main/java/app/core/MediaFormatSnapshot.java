/*
 * Captures chosen MediaFormat entries into an unmodifiable map. fromFormat walks the requested
 * keys, skips absent ones and stores each value by its reported type. Byte buffers are copied so
 * later reads of the format's buffer don't affect the snapshot. fromFormat returns the
 * SnapshotBuilder whose map it filled, and snapshots compare and hash by their map alone.
 */
package app.core;

import android.media.MediaFormat;

import java.util.Collections;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An immutable snapshot of a subset of {@link MediaFormat} keys.
 *
 * Each value in the snapshot will be of type integer, long, float, string,
 * or byte buffer. See {@link MediaFormat#getValueTypeForKey(String)} and the
 * various typed `get` methods of {@link MediaFormat}.
 */
public final class MediaFormatSnapshot {
    public static final MediaFormatSnapshot EMPTY =
        new MediaFormatSnapshot(new HashMap<>());

    public final Map<String, Object> values;

    public MediaFormatSnapshot(HashMap<String, Object> values) {
        // This is a read-only view, not a copy, so later changes to the passed HashMap still show
        // up in values.
        this.values = Collections.unmodifiableMap(values);
    }

    public static SnapshotBuilder fromFormat(
            MediaFormat format,
            Set<String> keys
    ) {
        SnapshotBuilder builder = new SnapshotBuilder(0);
        Map<String, Object> map = builder.map;
        for (String key : keys) {
            // Absent keys are skipped, not stored as null.
            if (!format.containsKey(key)) continue;
            // Other value types, such as TYPE_NULL, match no case and store nothing.
            switch (format.getValueTypeForKey(key)) {
                case MediaFormat.TYPE_INTEGER:
                    map.put(key, format.getInteger(key));
                    break;
                case MediaFormat.TYPE_LONG:
                    map.put(key, format.getLong(key));
                    break;
                case MediaFormat.TYPE_FLOAT:
                    map.put(key, format.getFloat(key));
                    break;
                case MediaFormat.TYPE_STRING:
                    map.put(key, format.getString(key));
                    break;
                case MediaFormat.TYPE_BYTE_BUFFER:
                    ByteBuffer buffer = format.getByteBuffer(key);
                    if (buffer == null) {
                        map.put(key, null);
                    } else {
                        // Only the remaining bytes are copied, through duplicate() so the source's
                        // position doesn't move, and flip makes the copy readable from 0. Example:
                        // position 2 and limit 10 give an 8-byte copy.
                        ByteBuffer copy = ByteBuffer.allocate(buffer.remaining());
                        copy.put(buffer.duplicate());
                        ((Buffer) copy).flip();
                        map.put(key, copy);
                    }
                    break;
            }
        }
        return builder;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaFormatSnapshot)) return false;
        MediaFormatSnapshot other = (MediaFormatSnapshot) o;
        return values.equals(other.values);
    }

    @Override public int hashCode() {
        return values.hashCode();
    }
}
