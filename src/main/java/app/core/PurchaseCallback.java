package app.core;

/**
 * A purchase request for one product, held in the billing manager's slot; its outcome goes to
 * the handler.
 */
public final class PurchaseCallback {
    public final int kind;
    public final String productId;
    public final PurchaseResultHandler handler;

    public PurchaseCallback(int kind, String productId, PurchaseResultHandler handler) {
        this.kind = kind;
        this.productId = productId;
        this.handler = handler;
    }

    public final void deliver(PurchaseResult outcome) {
        this.handler.onResult(outcome);
    }
}
