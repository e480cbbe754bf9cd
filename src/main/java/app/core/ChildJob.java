package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The state machine of a suspending function: Kotlin's own continuation implementation, which
 * keeps the caller's context, is intercepted by its dispatcher once and releases that on completion.
 */
public abstract class ChildJob extends ContinuationImpl {
    public ChildJob(Continuation pipeline) {
        super(pipeline);
    }

    public ChildJob(Continuation pipeline, CoroutineContext contextChain) {
        super(pipeline, contextChain);
    }
}
