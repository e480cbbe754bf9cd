/*
 * Completes an AbstractFuture from a FutureResult. When run, it turns the result into a value with
 * getFutureValue. It stores that value only while the future still holds this runnable as its
 * pending value, then calls AbstractFuture.complete.
 */
package app.core;

public final class CompletionRunnable implements Runnable {
   public final AbstractFuture future;
   public final FutureResult result;

   public CompletionRunnable(AbstractFuture future, FutureResult result) {
      this.future = future;
      this.result = result;
   }

   @Override
   public final void run() {
      // Only completes the future while this runnable is still its pending value.
      if (this.future.value == this) {
         FutureResult result = this.result;
         AbstractFuture future = this.future;
         Object value = AbstractFuture.getFutureValue(result);
         // If another thread already replaced the future's value, the compare-and-set fails and
         // complete is not called a second time.
         if (AtomicHelper.INSTANCE.casValue(future, this, value)) {
            AbstractFuture.complete(this.future);
         }
      }
   }
}
