package app.core;

import java.util.Map;

/**
 * Matches the entries of a handle registry whose TimedHandle is 30 minutes old or older at the
 * given time, the same inclusive expiry that HandleRegistry.lookupValue applies.
 */
public final class ExpiredEntryFilter implements Converter {
    public final long now;
    public final int kind;

    public ExpiredEntryFilter(long now, int kind) {
        this.now = now;
        this.kind = kind;
    }

    @Override
    public Object convert(Object obj) {
        TimedHandle handle = (TimedHandle) ((Map.Entry) obj).getValue();
        return Boolean.valueOf(this.now - handle.created >= 1800000);
    }
}
