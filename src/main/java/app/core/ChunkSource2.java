/*
 * Source that reports its length, readiness, completion, and seek points for a time.
 */
package app.core;

import androidx.media3.extractor.SeekMap.SeekPoints;

public interface ChunkSource2 {

   long getLength();

   SeekPoints readChunk(long timeUs);

   boolean isFinished();

   boolean isReady();
}
