package app.core;

import java.util.Objects;

/**
 * What a refresh of the entitlements of several accounts came to: the status cached before it,
 * whether some account could not be resolved (neither answered nor refused), and the last refusal
 * the backend gave (null when there was none).
 */
public final class EntitlementResult {
    public final CachedStatus previous;
    public final boolean unresolved;
    public final ApiError refusal;

    public EntitlementResult(CachedStatus previous, boolean unresolved, ApiError refusal) {
        this.previous = previous;
        this.unresolved = unresolved;
        this.refusal = refusal;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EntitlementResult)) {
            return false;
        }
        EntitlementResult result = (EntitlementResult) other;
        return this.unresolved == result.unresolved && Objects.equals(this.previous, result.previous) && Objects.equals(this.refusal, result.refusal);
    }

    @Override
    public final int hashCode() {
        return (Objects.hashCode(this.previous) * 31 + (this.unresolved ? 1231 : 1237)) * 31 + Objects.hashCode(this.refusal);
    }

    @Override
    public final String toString() {
        return "EntitlementResult(previous=" + this.previous + ", unresolved=" + this.unresolved + ", refusal=" + this.refusal + ')';
    }
}
