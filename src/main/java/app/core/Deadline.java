package app.core;

import kotlin.Unit;

/**
 * A time budget on a clock: startMs is when it began, budgetMs how long it lasts. Calling it
 * throws DeadlineExceededException once the budget is spent.
 */
public final class Deadline implements ResultTask {
    /** Which budget this is; the search over all sources is the only one (0). */
    public final int kind;
    public ResultTask clock;
    public long budgetMs;
    public long startMs;

    public Deadline(int kind) {
        this.kind = kind;
    }

    public final boolean isExpired() {
        return ((Number) clock.call()).longValue() - startMs > budgetMs;
    }

    @Override
    public final Object call() {
        if (isExpired()) {
            throw new DeadlineExceededException(budgetMs);
        }
        return Unit.INSTANCE;
    }
}
