/*
 * A source that reads from a PeekingInput, exposes a ChunkSource2 and can be moved to an offset.
 */
package app.core;

import java.io.IOException;

public interface SeekableSource {
    ChunkSource2 getSource();

    long readFrom(PeekingInput mediaSource) throws IOException;

    void seek(long offset);
}
