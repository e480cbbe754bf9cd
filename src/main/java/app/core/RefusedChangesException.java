package app.core;

import java.util.Map;

/**
 * A batch of channel changes that was refused as a whole: for each refused channel id, the error
 * whose message is the code the client is told (stale_channel, channel_not_cached, pin_first,
 * parental_pin).
 */
public final class RefusedChangesException extends RuntimeException {
    public final Map failures;

    public RefusedChangesException(Map failures) {
        super("refused");
        this.failures = failures;
    }
}
