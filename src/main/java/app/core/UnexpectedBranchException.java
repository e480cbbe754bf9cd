package app.core;

import kotlin.NoWhenBranchMatchedException;

/** A choice over a closed set of kinds met a kind it does not list. */
public final class UnexpectedBranchException extends NoWhenBranchMatchedException {

    /** The flag is not used. */
    public UnexpectedBranchException(boolean unused) {
        super();
    }
}
