package app.core;

import java.util.Objects;

/**
 * A channel's now and next programmes with how far the current one has run (0 to 1) and its
 * minutes left. A locked channel shows neither programme.
 */
public final class NowNextProgress {
    public static final NowNextProgress LOCKED = new NowNextProgress(new NowNext(null, null), 0f, 0);
    /** LOCKED under the name the programme rows use: no programme, no progress. */
    public static final NowNextProgress EMPTY = LOCKED;

    public final NowNext pair;
    public final float fraction;
    public final int remainingMinutes;
    /** The same three values under the names the programme rows read. */
    public final NowNext nowNext;
    public final float progress;
    public final int remaining;

    public NowNextProgress(NowNext pair, float fraction, int remainingMinutes) {
        this.pair = pair;
        this.fraction = fraction;
        this.remainingMinutes = remainingMinutes;
        this.nowNext = pair;
        this.progress = fraction;
        this.remaining = remainingMinutes;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof NowNextProgress)) {
            return false;
        }
        NowNextProgress that = (NowNextProgress) other;
        return pair.equals(that.pair) && fraction == that.fraction && remainingMinutes == that.remainingMinutes;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pair, fraction, remainingMinutes);
    }
}
