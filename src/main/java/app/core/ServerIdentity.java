package app.core;

import java.util.Objects;

/**
 * Who a media server source stands for: the server's id and the signed-in user's id (the
 * "serverId" and "userId" options of its config; the user id is empty for DLNA).
 */
public final class ServerIdentity {
    public final String serverId;
    public final String userId;

    public ServerIdentity(String serverId, String userId) {
        this.serverId = serverId;
        this.userId = userId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerIdentity)) {
            return false;
        }
        ServerIdentity identity = (ServerIdentity) other;
        return Objects.equals(this.serverId, identity.serverId) && Objects.equals(this.userId, identity.userId);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.serverId) * 31 + Objects.hashCode(this.userId);
    }

    @Override
    public final String toString() {
        return "ServerIdentity(serverId=" + this.serverId + ", userId=" + this.userId + ')';
    }
}
