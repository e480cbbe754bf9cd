/*
 * Pairs an Event2 with a TimedSource; the SyncOptions argument is accepted by the constructor but
 * not stored.
 */
package app.core;

public final class SyncRequest {
  public final Event2 settings;
  public final TimedSource clock;

  public SyncRequest(Event2 settings, TimedSource clock, SyncOptions options) {
    this.settings = settings;
    this.clock = clock;
  }
}
