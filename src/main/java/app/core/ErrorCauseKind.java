package app.core;

import java.util.Locale;

/**
 * Why a channel, a source or a search is refused, or ALLOWED when it is not; the key is the error
 * code that reaches the web panel and the agent (for example "source_disabled").
 */
public enum ErrorCauseKind implements KeyedItem2 {
    ALLOWED,
    DENIED,
    LOCKED,
    HIDDEN,
    SOURCE_DISABLED,
    CHANNEL_NOT_CACHED,
    PARENTAL_LOCKED,
    REMOTE_DENIED,
    FORBIDDEN,
    BLOCKED,
    UNAVAILABLE;

    @Override
    public String getKey() {
        return name().toLowerCase(Locale.ROOT);
    }
}
