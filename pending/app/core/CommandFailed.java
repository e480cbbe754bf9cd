/*
 * Represents a failed command as a boot action that wraps its Result, compared by value. Two
 * instances are equal exactly when their results are equal, a null result included, and the hash
 * code and text follow the same single field.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CommandFailed extends BootActions {
    public final Result result;

    public CommandFailed(Result result) {
        this.result = result;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommandFailed)) {
            return false;
        }
        CommandFailed commandFailed = (CommandFailed) obj;
        // Null-safe comparison: two null results count as equal, and a null on only one side gives
        // false instead of throwing.
        return Intrinsics.areEqual(this.result, commandFailed.result);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A null result hashes to 0, matching the null-tolerant equals above.
        return this.result == null ? 0 : this.result.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "CommandFailed(result=" + this.result + ")";
    }
}
