package app.core;

import java.util.concurrent.Callable;

/**
 * Asks the store for the purchases it holds; the answer goes to the listener.
 */
public final class PurchaseQueryCall implements Callable {
    public final StoreClient client;
    public final TaskRouter listener;

    public PurchaseQueryCall(StoreClient client, TaskRouter listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        this.client.queryPurchases(this.listener);
        return null;
    }
}
