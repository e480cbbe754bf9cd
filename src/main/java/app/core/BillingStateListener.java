package app.core;

/**
 * Told how a billing connection attempt ended (onResult), and when an established connection is
 * lost (resetFlag).
 */
public interface BillingStateListener {
    void onResult(ResponseStatus result);

    void resetFlag();
}
