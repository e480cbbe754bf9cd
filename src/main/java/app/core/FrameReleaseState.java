package app.core;

/**
 * Plain mutable holder. Trackers are null and the counters are 0 until assigned.
 */
public final class FrameReleaseState {
   public FrameIntervalTracker current;
   public FrameIntervalTracker next;
   public boolean ready;
   public long position;
   public int count;
}
