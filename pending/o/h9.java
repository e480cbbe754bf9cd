/*
 * ConnectionInfo value pairing a network kind with a mobile subtype, either of which may be null,
 * with value equality, hashing and a readable form.
 */
package o;

import app.core.ConnectionInfo;
import app.core.MobileKind;
import app.core.NetworkKind;

public final class h9 extends ConnectionInfo {
    public final NetworkKind a;
    public final MobileKind b;

    public h9(NetworkKind networkType, MobileKind mobileSubtype) {
        this.a = networkType;
        this.b = mobileSubtype;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConnectionInfo) {
            ConnectionInfo other = (ConnectionInfo) o;
            // Fields compare null-safely, so two instances whose fields are both null are equal.
            if (a == null ? ((h9) other).a == null : a.equals(((h9) other).a)) {
                if (b == null ? ((h9) other).b == null : b.equals(((h9) other).b)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h1 = a == null ? 0 : a.hashCode();
        int h2 = b == null ? 0 : b.hashCode();
        // Both field hashes are mixed with multiplier 1000003, and a null field counts as 0.
        return (h1 ^ 1000003) * 1000003 ^ h2;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{networkType=" + a + ", mobileSubtype=" + b + "}";
    }
}
