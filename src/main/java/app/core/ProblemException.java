/*
 * Checked exception carrying a FileStatus and using its name() as the message; name() runs before
 * the null check.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProblemException extends Exception {
    public final FileStatus problem;

    public ProblemException(FileStatus problem) {
        super(problem.name());
        Intrinsics.checkNotNullParameter(problem, "problem");
        this.problem = problem;
    }
}
