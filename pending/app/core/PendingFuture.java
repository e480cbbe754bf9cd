/*
 * Runs when the holder is garbage collected. It fails a completer's unfinished future with a
 * FutureException naming the tag and, unless done is set, completes future with null.
 */
package app.core;

public final class PendingFuture {
   public Future2 future;
   public WeakFuture completer;
   public Object tag;
   public boolean done;

   public final void finalize() {
      WeakFuture pending = this.completer;
      if (pending != null && !pending.delegate.isDone()) {
         pending.delegate.setException(new FutureException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, 2));
      }

      if (!this.done && this.future != null) {
         this.future.set(null);
      }

   }
}
