/*
 * Continuation for BootActions.run: o stores the resumed result, sets the top bit of label, and
 * calls run again with this continuation.
 */
package app.core;

import app.core.Rm;
import kotlin.coroutines.Continuation;

public final class ResultContinuation extends Rm {
   public int label;
   public Object result;
   public Throwable throwable;

   @Override
   public final Object o(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return BootActions.run(null, null, null, (ResultContinuation)this);
   }

   public ResultContinuation(Continuation continuation) {
      super(continuation);
   }
}
