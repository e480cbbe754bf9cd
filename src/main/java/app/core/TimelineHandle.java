package app.core;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference;

/**
 * Pairs a Format with a DrmSessionReference; both are fixed at construction.
 */
public final class TimelineHandle {
  public final Format timeline;
  public final DrmSessionReference callback;

  public TimelineHandle(Format timeline, DrmSessionReference callback) {
    this.timeline = timeline;
    this.callback = callback;
  }
}
