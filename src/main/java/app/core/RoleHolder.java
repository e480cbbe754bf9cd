/*
 * Wraps a non-null MediaCategory as a Marker9 value, with equals, hashCode and toString all taken
 * from the role.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class RoleHolder implements Marker9 {
    public final MediaCategory role;

    public RoleHolder(MediaCategory role) {
        Intrinsics.checkNotNullParameter(role, "role");
        this.role = role;
    }

    @Override
    public final boolean equals(Object other) {
        // Roles are compared by reference with ==, not with equals.
        return this == other || (other instanceof RoleHolder && this.role == ((RoleHolder) other).role);
    }

    @Override
    public final int hashCode() {
        return this.role.hashCode();
    }

    @Override
    public final String toString() {
        return "Role(role=" + this.role + ")";
    }
}
