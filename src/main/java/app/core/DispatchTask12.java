package app.core;

/**
 * One deferred step whose kind picks the body; first and second hold what that body needs.
 * Kind 6: the store's purchase query ran out of time, so its listener hears the store's
 * service-timeout result with no purchases.
 */
public final class DispatchTask12 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask12(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6: {
                StoreClient client = (StoreClient) this.first;
                TaskRouter listener = (TaskRouter) this.second;
                ResponseStatus result = client.serviceTimeoutResult();
                client.logResult(25, 9, result);
                listener.onPurchasesUpdated(result, ImmutableArray.EMPTY);
                return;
            }
            default:
                throw new IllegalStateException("DispatchTask12 kind " + this.kind);
        }
    }
}
