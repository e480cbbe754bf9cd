package app.core;

/**
 * Makes the store billing client; BackupWorker's case 6 holds the building, bound to this
 * factory's createClient.
 */
public final class BillingClientFactory {
}
