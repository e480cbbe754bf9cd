package app.core;

import android.os.Bundle;

/**
 * A request issued by a service client.
 * <p>
 * Holds a reference to the client that created it and can remove itself from that client's pending list.
 */
public abstract class ManagedRequest {
    /** The data associated with the request. */
    public final Bundle extras;
    /** The ID associated with this request. */
    public final int requestId;
    /** Non-{@code null} if this request has not been invalidated */
    public Boolean valid;
    /** The client whose pending list holds this request. */
    public final BaseServiceClient registry;
    public boolean completed;
    /** The client that issued the request. */
    public final BaseServiceClient requestManager;

    public ManagedRequest(BaseServiceClient requestManager, int requestId, Bundle bundle) {
        this.requestManager = requestManager;
        // Both fields always refer to the same client.
        this.registry = requestManager;
        this.valid = Boolean.TRUE;
        this.completed = false;
        this.requestId = requestId;
        this.extras = bundle;
    }

    public abstract boolean isReady();

    /** Delivers the result of the request. */
    public abstract void deliver(ResultData response);

    /** Invalidates the request and removes it from the list of pending requests of its client. */
    public final void unregister() {
        // Invalidated before removal, so while the request is still in the list it already reads
        // as invalid.
        invalidate();
        final BaseServiceClient requestManager = this.registry;
        // Removal holds the monitor of the client's list.
        synchronized (requestManager.pendingRequests) {
            this.registry.pendingRequests.remove(this);
        }
    }

    /**
     * Marks the request as invalid.
     */
    public final void invalidate() {
        // Locks on the request itself, not on the client's list.
        synchronized (this) {
            // Invalid is marked with null rather than FALSE, so checks must test for null.
            this.valid = null;
        }
    }
}
