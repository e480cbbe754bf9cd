package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * A signed-in Jellyfin user: the user id and access token that later calls send, and the server's
 * id and the user's name as the sign-in reply gave them.
 */
public final class Session {
    public final String userId;
    public final String accessToken;
    /** The access token under its other name. */
    public final String token;
    public final String serverId;
    public final String name;

    public Session(String userId, String accessToken, String serverId, String name) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        this.userId = userId;
        this.accessToken = accessToken;
        this.token = accessToken;
        this.serverId = serverId;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Session)) return false;
        Session that = (Session) other;
        return userId.equals(that.userId) && accessToken.equals(that.accessToken)
                && Intrinsics.areEqual(serverId, that.serverId) && Intrinsics.areEqual(name, that.name);
    }

    @Override
    public int hashCode() {
        return (userId.hashCode() * 31 + accessToken.hashCode()) * 31 + (serverId == null ? 0 : serverId.hashCode());
    }

    @Override
    public String toString() {
        // The token stays out of logs.
        return "Session(userId=" + userId + ", serverId=" + serverId + ", name=" + name + ")";
    }
}
