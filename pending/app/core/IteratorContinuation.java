/*
 * Holds the suspended state of an iterating coroutine step; resuming stores the result, sets the
 * label's sign bit and re-enters ResultUtils.run with this continuation.
 */
package app.core;

import java.io.Serializable;
import java.util.Iterator;
import kotlin.coroutines.Continuation;

public final class IteratorContinuation extends ChildJob {

  public Iterator iterator;

  public Object value;

  public Serializable initialValue;
  public int label;

  public IteratorContinuation(Continuation pipeline) {
    super(pipeline);
  }

  @Override
  public final Object invokeSuspend(Object obj)
  {
    this.value = obj;
    label |= Integer.MIN_VALUE;
    return ResultUtils.run(null, null, this);
  }
}
