/*
 * Each dispatched runnable goes to the dispatcher's submit with false, and the context is ignored,
 * so dispatcher must be set before any dispatch call.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public abstract class DispatchedExecutor extends KeyedCloseable {

  public WorkScheduler dispatcher;

  @Override
  public final void dispatch(ContextChain context, Runnable runnable) {
    WorkScheduler scheduler = dispatcher;
    AtomicLongFieldUpdater updater = WorkScheduler.STATE_UPDATER;
    scheduler.submit(runnable, false);
  }
}
