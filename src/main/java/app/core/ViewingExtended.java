package app.core;

/**
 * Outcome of recording a viewing: the last stored viewing goes on, and only its end moves to
 * {@link #ended}.
 */
public final class ViewingExtended extends FormatSupport2 {
    public final long ended;

    public ViewingExtended(long ended) {
        this.ended = ended;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof ViewingExtended && ((ViewingExtended) other).ended == this.ended);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.ended);
    }

    @Override
    public final String toString() {
        return "Extended(ended=" + this.ended + ")";
    }
}
