package app.core;

public interface ChunkSource2 {

   long getLength();

   /**
    * timeUs is a time in microseconds.
    */
   SeekPoints readChunk(long timeUs);

   boolean isFinished();

   boolean isReady();
}
