package app.core;

import java.util.Objects;

/**
 * A channel's now and next programmes with how far the current one has run (0 to 1) and its
 * minutes left. A locked channel shows neither programme.
 */
public final class NowNextProgress {
    public static final NowNextProgress LOCKED = new NowNextProgress(new NowNext(null, null), 0f, 0);

    public final NowNext pair;
    public final float fraction;
    public final int remainingMinutes;

    public NowNextProgress(NowNext pair, float fraction, int remainingMinutes) {
        this.pair = pair;
        this.fraction = fraction;
        this.remainingMinutes = remainingMinutes;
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
