package app.core;

import kotlin.Unit;

public final class CountIncrementer
implements ResultTask {
    public final int kind;
    public final FlagState owner;

    public CountIncrementer(FlagState flagState, int kind) {
        this.kind = kind;
        this.owner = flagState;
    }

    @Override
    public final Object call() {
        FlagState flagState = this.owner;
        // Adds one to the deadline only while done is false; kind has no effect. deadline must be a
        // RetryDeadline.
        if (!flagState.done) {
            ((RetryDeadline) flagState.deadline).timeoutDeadline += 1L;
        }
        return Unit.INSTANCE;
    }
}
