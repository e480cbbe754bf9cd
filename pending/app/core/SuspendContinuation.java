/*
 * Continuation for RetryWrapper.resume: it stores the value it is resumed with and hands itself
 * back to the owner.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation extends ChildJob {
	public int label;
	public Object result;
	public Object savedState;
	public final RetryWrapper owner;
	public RetryWrapper nextStage;

	public SuspendContinuation(final RetryWrapper wrapper, final Continuation continuation) {
		super(continuation);
		this.owner = wrapper;
	}

	@Override
	public final Object invokeSuspend(final Object result) {
		this.result = result;
		// Sets the sign bit of label and keeps its lower bits, so resume receives this same object
		// with that bit set.
		this.label |= Integer.MIN_VALUE;
		return this.owner.resume(null, this);
	}
}
