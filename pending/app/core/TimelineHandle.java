package app.core;

/**
 * Pairs a Format with a Releasable; both are fixed at construction.
 */
public final class TimelineHandle {
  public final Format timeline;
  public final Releasable callback;

  public TimelineHandle(Format timeline, Releasable callback) {
    this.timeline = timeline;
    this.callback = callback;
  }
}
