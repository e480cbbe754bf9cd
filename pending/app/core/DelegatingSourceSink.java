/*
 * Pairs a continuation with a context chain: both write and resumeWith forward their value to the
 * wrapped continuation, while the chain serves as the timeline and, by a cast, as the coroutine
 * context.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class DelegatingSourceSink implements Continuation, ChainedSource {
    public final ContextChain timeline;
    public final Continuation delegate;

    public DelegatingSourceSink(Continuation delegate, ContextChain timeline) {
        this.delegate = delegate;
        this.timeline = timeline;
    }

    @Override
    public ContextChain getTimeline() {
        return timeline;
    }

    @Override
    public void write(Object value) {
        delegate.resumeWith(value);
    }

    @Override
    public CoroutineContext getContext() {
        // The chain is cast to CoroutineContext, so it must also implement that type or this
        // throws ClassCastException.
        return (CoroutineContext) timeline;
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }

    /** Returns the delegate if it is a {@link ChainedSource}, else null. */
    @Override
    public ChainedSource asWritable() {
        if (delegate instanceof ChainedSource) {
            return (ChainedSource) delegate;
        }
        return null;
    }
}
