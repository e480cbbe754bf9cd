package app.core;

/**
 * The reader that holds a live capture stream: the stream generation it reads and its claim id,
 * handed out in increasing order. A reader of a newer generation takes the stream over; a claim
 * is released only by the reader whose id it still carries.
 */
public final class ReaderClaim {
    public final long generation;
    public final long id;

    public ReaderClaim(long generation, long id) {
        this.generation = generation;
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReaderClaim)) {
            return false;
        }
        ReaderClaim that = (ReaderClaim) other;
        return generation == that.generation && id == that.id;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(generation) * 31 + Long.hashCode(id);
    }

    @Override
    public final String toString() {
        return "ReaderClaim(generation=" + generation + ", id=" + id + ")";
    }
}
