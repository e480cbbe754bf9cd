package app.core;

/**
 * Posted when a billing connection attempt starts; if it runs, the attempt took too long and ends
 * as failed.
 */
public final class BillingRunnable implements Runnable {
    public final BillingManager manager;
    public final int kind;

    public BillingRunnable(BillingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.manager.connecting) {
            this.manager.finishConnect(false);
        }
    }
}
