/*
 * An operation value naming one permission and whether it mutates; two operations are equal when
 * both fields match.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionOperation extends Command {
    public final boolean mutating;
    public final String permission;

    public PermissionOperation(String permission, boolean mutating) {
        super();
        // A null permission throws NullPointerException.
        Intrinsics.checkNotNullParameter(permission, "permission");
        this.permission = permission;
        this.mutating = mutating;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PermissionOperation)) {
            return false;
        }
        PermissionOperation permissionOperation = (PermissionOperation) obj;
        if (!Intrinsics.areEqual(this.permission, permissionOperation.permission)) {
            return false;
        }
        if (this.mutating != permissionOperation.mutating) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode returns for true and false, so a permission
        // hashing to 10 with mutating true gives 10 * 31 + 1231 = 1541.
        return (this.permission.hashCode() * 31) + (this.mutating ? 1231 : 1237);
    }

    public final String toString() {
        return "Operation(permission=" + this.permission + ", mutating=" + this.mutating + ")";
    }
}
