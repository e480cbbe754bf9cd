package app.core;

import java.util.Objects;

/**
 * What the join overlay shows while the local buffer joins the live edge: the join's phase
 * (joinState), the buffer playlist's window and the join mode chosen. Equal when all are.
 */
public final class JoinSnapshot {
    public final LiveJoinState joinState;
    public final PlaylistWindow window;
    public final JoinMode mode;

    public JoinSnapshot(LiveJoinState joinState, PlaylistWindow window, JoinMode mode) {
        this.joinState = joinState;
        this.window = window;
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JoinSnapshot)) {
            return false;
        }
        JoinSnapshot that = (JoinSnapshot) other;
        return Objects.equals(joinState, that.joinState) && Objects.equals(window, that.window) && Objects.equals(mode, that.mode);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(joinState, window, mode);
    }

    @Override
    public final String toString() {
        return "JoinSnapshot(joinState=" + joinState + ", window=" + window + ", mode=" + mode + ")";
    }
}
