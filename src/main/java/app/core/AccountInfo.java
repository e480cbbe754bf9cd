package app.core;

/**
 * What an Xtream account's login answer says: the streams it may play at once (null for no limit)
 * and the server's timezone (null when it gives none).
 */
public final class AccountInfo {
    public final Integer maxConnections;
    public final String timezone;

    public AccountInfo(Integer maxConnections, String timezone) {
        this.maxConnections = maxConnections;
        this.timezone = timezone;
    }
}
