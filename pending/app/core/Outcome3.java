package app.core;

/**
 * Outcome carrying a flag and an optional error. Two shared error-free instances exist
 * unless [FutureState.GENERATE_CAUSES] is set.
 */
public final class Outcome3 {
    public static Outcome3 success, failure;

    static {
        // With GENERATE_CAUSES both shared fields are null, so callers must build their own
        // instances.
        if (FutureState.GENERATE_CAUSES) {
            success = failure = null;
        } else {
            success = new Outcome3(null, false);
            // The two shared instances differ only in valid: false for success, true for failure.
            failure = new Outcome3(null, true);
        }
    }

    public Outcome3(Throwable error, boolean valid) {
        this.valid = valid;
        this.error = error;
    }

    public final boolean valid;
    public final Throwable error;
}
