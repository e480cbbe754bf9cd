/*
 * Passes buffer events to a DefaultEngine. Each event is queued with its time, and its context and
 * time are stored under the event id. The engine is then refreshed, after checks that it is not
 * released and that ThreadGuard passes.
 */
package app.core;

import com.google.common.base.Preconditions;

public final class PlayerListener2 implements EventListener {
  public final DefaultEngine owner;

  public PlayerListener2(DefaultEngine owner) {
    this.owner = owner;
  }

  @Override
  public void onEvent(Event2 context, BufferEvent event, long time) {
    DefaultEngine engine = this.owner;
    Preconditions.checkState(!engine.released);
    ThreadGuard.check();
    engine.queue.add(new TimedSource(event, time));
    engine.timings.put(event.id, new TimedValue2(context, time));
    engine.refresh();
  }
}
