/*
 * Result that carries an integer message code, with equality and hashing based solely on that
 * code.
 */
package app.core;

public final class RefusedResult implements Outcome, ValidationResult {
    public final int message;

    public RefusedResult(int i) {
        this.message = i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RefusedResult)) {
            return false;
        }
        RefusedResult that = (RefusedResult) other;
        return this.message == that.message;
    }

    @Override
    public final int hashCode() {
        // The code serves directly as the hash, so code 42 hashes to 42.
        return this.message;
    }

    @Override
    public final String toString() {
        return CoreUtils.concatIntStrings(this.message, "Refused(message=", ")");
    }
}
