/*
 * Adapts a SuspendTransform to ValueMapper by forwarding each value and continuation to it.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DelegatingCollector implements ValueMapper {
    public final SuspendTransform delegate;

    public DelegatingCollector(SuspendTransform suspendTransform) {
        this.delegate = suspendTransform;
    }

    @Override // app.core.ValueMapper
    public final Object transform(Object obj, Continuation pipeline) {
        Object transform = this.delegate.transform(obj, pipeline);
        // The suspended marker must pass through untouched so the caller suspends; any finished
        // result is replaced by Unit.
        return transform == CoroutineMarkers.COROUTINE_SUSPENDED ? transform : Unit.INSTANCE;
    }
}
