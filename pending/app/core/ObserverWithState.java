/*
 * Holds an observer and the state it was last given. dispatchEvent keeps the recorded state at the
 * lower of the old state and the event's target while the observer runs, then records the target.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ObserverWithState {
   public LifecycleState state;
   public EventObserver observer;

   public final void dispatchEvent(Handle owner, LifecycleEvent event) {
      LifecycleState targetState = event.getTargetState();
      LifecycleState current = this.state;
      Intrinsics.checkNotNullParameter(current, "state1");
      // When the target sorts below the current state, the state drops to the target before the
      // callback. Otherwise the old state stays until the callback returns.
      if (targetState.compareTo(current) < 0) {
         current = targetState;
      }
      this.state = current;
      this.observer.onStateChanged(owner, event);
      this.state = targetState;
   }
}
