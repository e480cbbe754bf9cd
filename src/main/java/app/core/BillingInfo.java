package app.core;

/**
 * Shared values of the store billing code: code is the response code of a successful call.
 */
public final class BillingInfo {
    public static final int code = 0;

    private BillingInfo() {
    }
}
