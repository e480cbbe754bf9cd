/*
 * Holds a PlaybackParams2 with fixed startUs and endUs bounds, plus a mutable lastUpdateUs field
 * that starts at 0.
 */
package app.core;

public final class PlaybackTiming2 {
   public long lastUpdateUs;
   public final PlaybackParams2 timeline;
   public final long startUs;
   public final long endUs;

   public PlaybackTiming2(PlaybackParams2 timeline, long startUs, long endUs) {
      this.timeline = timeline;
      this.startUs = startUs;
      this.endUs = endUs;
   }
}
