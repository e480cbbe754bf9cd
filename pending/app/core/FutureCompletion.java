/*
 * Completes a FutureState from a finished future, but only while this task is still the owner's
 * registered waiter.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCompletion implements Runnable {
   public final FutureState owner;
   public final ListenableFuture future;

   public FutureCompletion(FutureState owner, ListenableFuture future) {
      this.owner = owner;
      this.future = future;
   }

   @Override
   public final void run() {
      if (this.owner.waiter == this) {
         Object result = FutureState.getResult(this.future);
         // The compare-and-set replaces this waiter with the result. release runs only when that
         // swap wins, so a competing completion leaves this result dropped.
         if (FutureState.UPDATER.compareAndSet(this.owner, this, result)) {
            FutureState.release(this.owner, false);
         }
      }

   }
}
