/*
 * Value object for an export target: an address with a uid and gid. Equality compares all three,
 * while toString prints none of them.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NfsDestination {
    public static final int NOBODY = 65534;
    public static final Companion Companion = new Companion();

    /** Holds nothing but the NOBODY id above. */
    public static final class Companion {
    }

    private final String address;
    private final int uid;
    private final int gid;

    /**
     * Arguments come as uid, gid, then address, unlike the field order.
     */
    public NfsDestination(int n, int n2, String address) {
        this.address = address;
        this.uid = n;
        this.gid = n2;
    }

    public final String getAddress() {
        return this.address;
    }

    public final int getGid() {
        return this.gid;
    }

    public final int getUid() {
        return this.uid;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NfsDestination)) {
            return false;
        }
        NfsDestination nfsDestination = (NfsDestination) o;
        if (!Intrinsics.areEqual(this.address, nfsDestination.address)) {
            return false;
        }
        if (this.uid != nfsDestination.uid) {
            return false;
        }
        return this.gid == nfsDestination.gid;
    }

    @Override
    public final int hashCode() {
        // Calls address.hashCode directly, so a null address fails here even though equals accepts
        // it.
        return (this.address.hashCode() * 31 + this.uid) * 31 + this.gid;
    }

    @Override
    public final String toString() {
        return "NfsDestination()";
    }

    /** The export's address (an nfs:// URL), under the name the destination checks use. */
    public final String getPath() {
        return getAddress();
    }
}
