package app.core;

/**
 * A device link is waiting for the viewer to enter its code on another device. The code is also
 * the link's id; expiresAt is wall-clock time in ms.
 */
public final class PendingLinkState extends AuthState {
    public final long expiresAt;
    public final String code;
    public final String linkId;
    public final String email;

    public PendingLinkState(long expiresAt, String code) {
        this.expiresAt = expiresAt;
        this.code = code;
        this.linkId = code;
        this.email = code;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingLinkState)) {
            return false;
        }
        PendingLinkState state = (PendingLinkState) other;
        return this.expiresAt == state.expiresAt && this.code.equals(state.code);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.expiresAt) * 31 + this.code.hashCode();
    }

    @Override
    public final String toString() {
        return "PendingLinkState(expiresAt=" + this.expiresAt + ", code=" + this.code + ")";
    }
}
