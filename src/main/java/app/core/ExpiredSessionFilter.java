package app.core;

import java.util.Map;

/**
 * Picks the MCP sessions to drop: those idle longer than 30 minutes, and those opened with an
 * agent key that is no longer the current one.
 */
public final class ExpiredSessionFilter implements Converter {
    public static final long IDLE_MS = 1800000L;
    public final long now;
    public final String owner;

    public ExpiredSessionFilter(long now, String owner, int mask) {
        this.now = now;
        this.owner = owner;
    }

    @Override
    public final Object convert(Object entry) {
        Bucket session = (Bucket) ((Map.Entry) entry).getValue();
        return now - session.timestamp > IDLE_MS || !session.key.equals(owner);
    }
}
