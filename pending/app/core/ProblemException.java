package app.core;

public final class ProblemException extends Exception {
    public final FileStatus problem;

    public ProblemException(FileStatus problem) {
        super(problem.name());
        Checks.checkNotNullParameter(problem, "problem");
        this.problem = problem;
    }
}
