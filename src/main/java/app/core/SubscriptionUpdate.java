package app.core;

/**
 * A purchase flow's subscription update settings (the billing library's SubscriptionUpdateParams):
 * the purchase being replaced, if any, an external transaction id and the replacement mode; a new
 * purchase has none of them (mode 0, unknown).
 */
public final class SubscriptionUpdate {
    public final String oldPurchaseToken;
    public final String externalTransactionId;
    public final int replacementMode;

    public SubscriptionUpdate(String oldPurchaseToken, String externalTransactionId, int replacementMode) {
        this.oldPurchaseToken = oldPurchaseToken;
        this.externalTransactionId = externalTransactionId;
        this.replacementMode = replacementMode;
    }
}
