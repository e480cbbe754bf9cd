// Stand-in for media3-muxer, which the registry does not serve: the members the app calls.
package androidx.media3.muxer;

import android.media.MediaCodec;
import androidx.media3.common.Format;
import java.nio.ByteBuffer;

/** Writes encoded samples of one or more tracks into a container file. */
public interface Muxer extends AutoCloseable {

    /** Makes a muxer for an output path. */
    interface Factory {
        Muxer create(String path) throws MuxerException;
    }

    /** Adds a track and returns its id for {@link #writeSampleData}. All tracks are added before the first sample. */
    int addTrack(Format format) throws MuxerException;

    /** Writes one sample of a track. */
    void writeSampleData(int trackId, ByteBuffer data, MediaCodec.BufferInfo bufferInfo) throws MuxerException;

    /** Finishes the container and releases the output. */
    @Override
    void close() throws MuxerException;
}
