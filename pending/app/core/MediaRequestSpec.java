/*
 * Immutable description of one data request: a URI, an int method code in bufferSize, optional
 * body bytes, a read-only map, a start position, a byte count (-1 when unbounded), a string field
 * named length and an int. The constructor checks and normalises the inputs. withOffset derives a
 * spec that starts later and has the count shrunk to match. toBuilder copies every field into a
 * mutable PcmTrackWriter so a caller can change some fields and build again.
 */
package app.core;

import android.net.Uri;

import java.util.Collections;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MediaRequestSpec {

    public static final int DEFAULT_FLAGS;

    public final Uri uri;
    public final int bufferSize;
    public final byte[] outputFormat;

    public final Map flags;

    public final long position;
    public final long pendingBytes;

    public final String length;

    public final int sourceFormat;

    static {
        DEFAULT_FLAGS = 0;
        // Runs once, when the class is first loaded.
        ConfigSnapshot.registerModule("media3.datasource");
    }

    public MediaRequestSpec(Uri uri) {
        // The defaults are method code 1 (shown as GET), no body, an empty map, position 0, an
        // unbounded count of -1, a null string and 0.
        this(uri, 1, null, Collections.EMPTY_MAP, 0L, -1L, null, 0);
    }

    public final PcmTrackWriter toBuilder() {
        PcmTrackWriter pcmTrackWriter = new PcmTrackWriter();
        pcmTrackWriter.extractorOutput = this.uri;
        pcmTrackWriter.bufferSize = this.bufferSize;
        pcmTrackWriter.trackOutput = this.outputFormat;
        pcmTrackWriter.sourceFormat = this.flags;
        pcmTrackWriter.startPositionUs = this.position;
        pcmTrackWriter.writtenFrames = this.pendingBytes;
        pcmTrackWriter.outputFormat = this.length;
        pcmTrackWriter.pendingBytes = this.sourceFormat;
        return pcmTrackWriter;
    }

    /**
     * For example, with position 100 and pendingBytes 500, withOffset(200) gives position 300 and
     * pendingBytes 300. An unbounded count stays -1. An offset equal to the whole count gives 0,
     * which fails the constructor's pendingBytes check.
     */
    public final MediaRequestSpec withOffset(long offsetBytes) {
        long remaining = -1;
        long total = this.pendingBytes;
        if (total != -1) {
            remaining = total - offsetBytes;
        }
        // An offset of 0 leaves the count unchanged, so the same instance is returned rather than
        // an equal copy.
        if (offsetBytes == 0 && total == remaining) {
            return this;
        }
        return new MediaRequestSpec(this.uri, this.bufferSize, this.outputFormat, this.flags, this.position + offsetBytes, remaining, this.length, this.sourceFormat);
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder("DataSpec[");
        // Only codes 1, 2 and 3 have a name, so toString throws IllegalStateException for any
        // other code.
        int i = this.bufferSize;
        if (i == 1) {
            str = "GET";
        } else if (i == 2) {
            str = "POST";
        } else if (i != 3) {
            throw new IllegalStateException();
        } else {
            str = "HEAD";
        }
        sb.append(str);
        sb.append(" ");
        sb.append(this.uri);
        sb.append(", ");
        sb.append(this.position);
        sb.append(", ");
        sb.append(this.pendingBytes);
        sb.append(", ");
        sb.append(this.length);
        sb.append(", ");
        return CommonUtils.appendPair(this.sourceFormat, "]", sb);
    }

    public MediaRequestSpec(Uri uri, int bufferSize, byte[] outputFormat, Map flags, long position, long pendingBytes, String length, int sourceFormat) {
        Require.argument(position >= 0);
        Require.argument(position >= 0);
        // The count must be positive or exactly -1. Zero and other negative values are rejected.
        Require.argument(pendingBytes > 0 || pendingBytes == -1);
        // getClass() makes a null uri throw NullPointerException before any field is set.
        uri.getClass();
        this.uri = uri;
        this.bufferSize = bufferSize;
        // An empty body is stored as null, so readers need to test only for null.
        this.outputFormat = (outputFormat == null || outputFormat.length == 0) ? null : outputFormat;
        // The map is copied and then wrapped, so later changes to the caller's map do not reach
        // this spec, and the wrapped map cannot be changed.
        this.flags = Collections.unmodifiableMap(new HashMap(flags));
        this.position = position;
        this.pendingBytes = pendingBytes;
        this.length = length;
        this.sourceFormat = sourceFormat;
    }
}
