package app.core;

/**
 * The overlay over a local buffer in local mode: how it joins the live edge (snapshot). Equal when
 * the snapshots are, so an unchanged join is not pushed to the screen again.
 */
public final class JoinOverlay implements BufferOverlay {
    public final JoinSnapshot snapshot;

    public JoinOverlay(JoinSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof JoinOverlay && snapshot.equals(((JoinOverlay) other).snapshot));
    }

    @Override
    public final int hashCode() {
        return snapshot.hashCode();
    }

    @Override
    public final String toString() {
        return "JoinOverlay(snapshot=" + snapshot + ")";
    }
}
