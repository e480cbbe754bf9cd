package app.core;

/**
 * A channel the audience may see, and whether it is blocked behind the parental lock for it.
 */
public final class AccessResult {
    public final Channel channel;
    public final boolean blocked;

    public AccessResult(Channel channel, boolean blocked) {
        this.channel = channel;
        this.blocked = blocked;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AccessResult)) return false;
        AccessResult that = (AccessResult) other;
        return blocked == that.blocked && java.util.Objects.equals(channel, that.channel);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(channel) * 31 + (blocked ? 1 : 0);
    }
}
