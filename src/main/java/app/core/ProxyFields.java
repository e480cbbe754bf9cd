/*
 * Holds a proxy address with username and realm strings. equals and hashCode use all three, while
 * toString shows only whether an address is set.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProxyFields {
    public final String username;
    public final String realm;
    public final String address;
    public ProxyFields(String address, int defaults) {
        // Bit 0 of defaults replaces the given address with an empty string, and username and
        // realm are always empty here. For example, defaults 1 gives three empty strings, while
        // defaults 0 keeps the address.
        this((defaults & 1) != 0 ? "" : address, "", "");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProxyFields)) {
            return false;
        }
        ProxyFields proxyConfig = (ProxyFields) obj;
        if (!Intrinsics.areEqual(this.address, proxyConfig.address) || !Intrinsics.areEqual(this.username, proxyConfig.username) || !Intrinsics.areEqual(this.realm, proxyConfig.realm)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.username;
        return this.realm.hashCode() + StringBuilders.addHash(this.address.hashCode() * 31, 31, str);
    }

    public final String toString() {
        // Reports only whether the address is non-blank, and never prints the address, username or
        // realm.
        boolean configured = !StringsKt.isBlank(this.address);
        return "ProxyFields(configured=" + configured + ")";
    }

    public ProxyFields(String address, String username, String realm) {
        // Only address is null-checked; username and realm are stored as given.
        Intrinsics.checkNotNullParameter(address, "address");
        this.address = address;
        this.username = username;
        this.realm = realm;
    }
}
