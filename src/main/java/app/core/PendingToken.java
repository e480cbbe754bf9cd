package app.core;

/**
 * A start that VlcPlayback deferred while older players are still being released; id is the open
 * sequence it belongs to.
 */
public final class PendingToken {
    public final int id;

    public PendingToken(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PendingToken && ((PendingToken) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Pending(id=" + id + ")";
    }
}
