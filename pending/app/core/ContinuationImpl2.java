/*
 * Holds the saved state of a suspended ContinuationScope.process call: a label, the last result
 * and several saved locals. invokeSuspend stores the incoming result, sets the sign bit of label,
 * and re-enters process with this same frame.
 */
package app.core;

import java.io.Serializable;

public final class ContinuationImpl2 extends SuspendFrame {
   public int label;
   public Object result;
   public final ContinuationScope outer;
   public Object savedFirst;
   public Object savedSecond;
   public int index;
   public Serializable savedSerializable;
   public Wrapper savedWrapper;
   public boolean flag;

   public ContinuationImpl2(ContinuationScope outer, SuspendFrame completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags this frame as being resumed.
      this.label |= Integer.MIN_VALUE;
      return ContinuationScope.process(this.outer, false, this);
   }
}
