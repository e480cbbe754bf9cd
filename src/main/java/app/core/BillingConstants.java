package app.core;

/**
 * The store's billing broadcasts, as BillingActions pairs them with their action strings.
 */
public enum BillingConstants {
    PURCHASES_UPDATED_ACTION,
    LOCAL_PURCHASES_UPDATED_ACTION,
    ALTERNATIVE_BILLING_ACTION;

    /** The billing library's API level for its requests. */
    public static final int VALUE = 3;
}
