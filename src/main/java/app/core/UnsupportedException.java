package app.core;

import kotlin.NoWhenBranchMatchedException;

/**
 * Thrown when a value reaches a choice over all cases of its type that has no branch for it.
 */
public final class UnsupportedException extends NoWhenBranchMatchedException {
    public UnsupportedException(boolean unused) {
        super();
    }
}
