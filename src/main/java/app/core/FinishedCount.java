package app.core;

/**
 * A consequence of removing a storage place: the count of finished recordings kept on an SMB place.
 */
public final class FinishedCount implements Marker9 {
    public final int count;

    public FinishedCount(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof FinishedCount && this.count == ((FinishedCount) other).count;
    }

    @Override
    public final int hashCode() {
        return this.count;
    }

    @Override
    public final String toString() {
        return "FinishedCount(count=" + this.count + ')';
    }
}
