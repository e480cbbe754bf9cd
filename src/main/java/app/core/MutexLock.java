package app.core;

/**
 * The one store purchase that may be under way. A request holds the slot from its product query
 * until its outcome is known; locked marks that its purchase flow was launched, closed that the
 * slot takes no more requests.
 */
public final class MutexLock {
    public Object pending;
    public boolean locked;
    public boolean closed;

    public final synchronized boolean contains(Object request) {
        return request != null && this.pending == request;
    }

    /** Ends request with outcome; does nothing when request no longer holds the slot. */
    public final void complete(PurchaseCallback request, PurchaseResult outcome) {
        synchronized (this) {
            if (this.pending != request) {
                return;
            }
            this.pending = null;
            this.locked = false;
        }
        request.deliver(outcome);
    }
}
