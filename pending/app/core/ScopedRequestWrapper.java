/*
 * Forwards item, context, completion and release calls to the delegate. It also passes requests on
 * with a CommandHandler that ties the owner to this wrapper.
 */
package app.core;

import kotlin.Unit;
import app.core.aE;

public final class ScopedRequestWrapper
implements Requester,
IndexedCallback {
    public final ContinuationState owner;
    public final RequestDelegate delegate;

    public ScopedRequestWrapper(ContinuationState owner, RequestDelegate delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onItem(QueueSegment segment, int index) {
        this.delegate.onItem(segment, index);
    }

    @Override
    public final ContextChain getContext() {
        return this.delegate.contextChain;
    }

    @Override
    public final void complete(Object value) {
        this.delegate.complete(value);
    }

    @Override
    public final PlaceholderTask request(Object value, aE attach) {
        // The value must be a Unit; any other type throws ClassCastException.
        Unit unit = (Unit)value;
        ContinuationState owner = this.owner;
        // The delegate gets a CommandHandler built from the owner and this wrapper; the attach
        // argument is not passed on.
        PlaceholderTask requestFuture = this.delegate.request(unit, new CommandHandler(owner, this));
        // Only a non-null task resets the owner's updater-managed field to null; a null result
        // leaves that field unchanged.
        if (requestFuture != null) {
            ContinuationState.stateUpdater.set(owner, null);
        }
        return requestFuture;
    }

    @Override
    public final void release(Object item) {
        this.delegate.release(item);
    }
}
