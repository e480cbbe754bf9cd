/*
 * Blocked status whose equality, hash and text all come from its code; for example, code "x"
 * prints as Blocked(code=x).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class BlockedStatus implements BlockedType {

    public final String code;

    public BlockedStatus(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BlockedStatus)) return false;
        return Intrinsics.areEqual(this.code, ((BlockedStatus) other).code);
    }

    @Override
    public int hashCode() {
        // Calls code.hashCode, so a null code throws here, although equals accepts a null code.
        return this.code.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilders.concat("Blocked(code=", this.code, ")");
    }
}
