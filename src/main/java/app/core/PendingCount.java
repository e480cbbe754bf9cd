package app.core;

/**
 * A consequence of removing a storage place: the count of pending recordings that would lose their place.
 */
public final class PendingCount implements Marker9 {
    public final int count;

    public PendingCount(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof PendingCount && this.count == ((PendingCount) other).count;
    }

    @Override
    public final int hashCode() {
        return this.count;
    }

    @Override
    public final String toString() {
        return "PendingCount(count=" + this.count + ')';
    }
}
