package app.core;

/**
 * How a store purchase ended: PurchaseDone with the purchase token, EmptyTarget while the store
 * holds it as pending, or FailedResult with the store's response code.
 */
public abstract class PurchaseResult {
}
