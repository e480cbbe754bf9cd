/*
 * Advances a ByteBuffer's position in whole frames so the buffer stays in step with a stream
 * offset: seekTo skips the frames from the stored offset up to a later target and then stores the
 * target as the new offset.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import com.google.common.base.Preconditions;

public final class BufferSeeker {
    public final TrackSource channel;
    public final AudioFormat2 format;
    public final BufferReader reader;
    public long offset;

    public BufferSeeker(TrackSource channel, AudioFormat2 format, BufferReader reader, long offset) {
        super();
        this.channel = channel;
        this.format = format;
        this.offset = offset;
        this.reader = reader;
    }

    /** Moves the buffer position forward by the frames between the current offset and the given one */
    public final void seekTo(final long position, final ByteBuffer data) {
        Preconditions.checkArgument(position >= this.offset);
        int delta = (int) (position - this.offset);
        int index = data.position();
        ((Buffer) data).position(index + delta * this.format.frameSize);
        this.offset = position;
    }
}
