/*
 * Declares lookups between int indices and microsecond times, a count, and a list for a time.
 */
package app.core;

import java.util.List;

public interface TrackIndex {
   int indexForTimeUs(long timeUs);

   List samplesAt(long timeUs);

   int getSampleCount();

   long timeUsForIndex(int index);
}
