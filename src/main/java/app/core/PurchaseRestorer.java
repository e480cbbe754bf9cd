package app.core;

/**
 * What restores the viewer's store purchases; BillingManager is the one the app has.
 */
public interface PurchaseRestorer {
}
