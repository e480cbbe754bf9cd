package app.core;

import kotlin.Unit;

/** Kind 1: the viewing history's store brings the history within its limits again. */
public final class TrimTask implements ResultTask {
    public final ViewingHistoryManager history;
    public final int kind;

    public TrimTask(ViewingHistoryManager history, int kind) {
        this.history = history;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        this.history.store.refreshHistory();
        return Unit.INSTANCE;
    }
}
