/*
 * Singleton state marker; equality is by type, and hashCode and toString are constant.
 */
package app.core;

public final class CloseUpstreamSignal implements LivePipeState {
    public static final CloseUpstreamSignal INSTANCE = new CloseUpstreamSignal();

    public final boolean equals(Object other) {
        return this == other || (other instanceof CloseUpstreamSignal);
    }

    public final int hashCode() {
        return -1415608704;
    }

    public final String toString() {
        return "CloseUpstream";
    }
}
