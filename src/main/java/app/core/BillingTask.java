package app.core;

/**
 * Posted on the billing manager's handler when the store's answer was missing: kind 1 starts a
 * new connection attempt.
 */
public final class BillingTask implements Runnable {
    public final BillingManager manager;
    public final int kind;

    public BillingTask(BillingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.manager.connect();
    }
}
