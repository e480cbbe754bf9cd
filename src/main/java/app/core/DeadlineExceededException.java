package app.core;

/** A piece of work ran out of its time budget. */
public final class DeadlineExceededException extends RuntimeException {
    public final long budgetMs;

    public DeadlineExceededException(long budgetMs) {
        super("deadline of " + budgetMs + " ms passed");
        this.budgetMs = budgetMs;
    }
}
