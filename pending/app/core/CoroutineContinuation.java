/*
 * Continuation for StreamOwner.process: resumeWith records the result it is given and passes this
 * object back into process for its owner.
 */
package app.core;

import java.io.FileInputStream;

public final class CoroutineContinuation extends ChildJob {
   public Object savedValue;
   public FileInputStream input;
   public Object result;
   public int label;
   public final StreamOwner owner;

   public CoroutineContinuation(StreamOwner owner, ChildJob completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object resumeWith(Object result) {
      this.result = result;
      // OR-ing in Integer.MIN_VALUE sets the sign bit and leaves the low bits of label unchanged.
      this.label |= Integer.MIN_VALUE;
      return StreamOwner.process(this.owner, this);
   }
}
