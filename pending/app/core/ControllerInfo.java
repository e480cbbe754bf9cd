/*
 * Holds the identity of a connected controller: its package, the library and interface versions it
 * reported, an optional callback token and extras. Equality and hashing use only the token and the
 * package, so two records with different versions or extras can still compare equal.
 */
package app.core;

import android.os.Bundle;

import java.util.Objects;

public final class ControllerInfo {
    public final PackageName packageInfo;
    public final int libraryVersion;
    public final int interfaceVersion;
    public final ServiceCallback token;
    public final Bundle extras;

    public ControllerInfo(PackageName packageInfo, int libraryVersion, int interfaceVersion, boolean trusted, ServiceCallback token, Bundle extras) {
        this.packageInfo = packageInfo;
        this.libraryVersion = libraryVersion;
        this.interfaceVersion = interfaceVersion;
        this.token = token;
        this.extras = extras;
    }

    @Override
    public final boolean equals(Object obj) {
        // The type test comes first, so a null argument returns false.
        if (!(obj instanceof ControllerInfo)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ControllerInfo other = (ControllerInfo) obj;
        ServiceCallback otherToken = other.token;
        ServiceCallback token = this.token;
        // When neither side has a token, the package decides equality. Otherwise the tokens alone
        // decide, so a null token and a non-null token are unequal.
        if (token == null && otherToken == null) {
            return this.packageInfo.equals(other.packageInfo);
        }
        return Objects.equals(token, otherToken);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.token, this.packageInfo);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ControllerInfo {pkg=");
        PackageName packageInfo = this.packageInfo;
        // The output starts as "ControllerInfo {pkg=<name>, uid=", and appendPair then receives
        // the uid, the closing brace and the builder.
        StringBuilder builder1 = builder.append(packageInfo.delegate.packageName).append(", uid=");
        return CommonUtils.appendPair(packageInfo.delegate.uid, "}", builder1);
    }
}
