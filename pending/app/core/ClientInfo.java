/*
 * Wraps one AndroidClientInfo under a client type that is fixed to ANDROID_FIREBASE rather than
 * stored. equals, hashCode and toString each use that constant, so only the wrapped info tells two
 * instances apart.
 */
package app.core;

public final class ClientInfo extends ClientInfoBase {
    public final AndroidClientInfo androidClientInfo;

    public ClientInfo(AndroidClientInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ClientInfoBase) {
            ClientInfoBase clientInfoBase = (ClientInfoBase) obj;
            ClientType clientType = ClientType.ANDROID_FIREBASE;
            if (clientType.equals(clientType) && this.androidClientInfo.equals(((ClientInfo) clientInfoBase).androidClientInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant type hash is XORed with 1000003 and multiplied by 1000003, then XORed with
        // the wrapped info's hash.
        return this.androidClientInfo.hashCode() ^ ((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
