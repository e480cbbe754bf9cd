/*
 * The success case of Result, wrapping one value that may be null, with value-based equality,
 * hashing and string form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class OkResult extends Result {
    public final Object value;

    public OkResult(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only another OkResult can be equal; other Result subclasses never match, even when they
        // hold the same value.
        if (!(other instanceof OkResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(value, ((OkResult) other).value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null value hashes to 0, which stays consistent with equals, since areEqual treats two
        // nulls as equal.
        if (value == null) {
            return 0;
        }
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return "Ok(value=" + value + ")";
    }
}
