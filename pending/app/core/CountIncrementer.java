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
        // Adds one to the deadline only while flag is false; kind has no effect. target must be a
        // RetryDeadline.
        if (!flagState.flag) {
            ((RetryDeadline) flagState.target).timeoutDeadline += 1L;
        }
        return Unit.INSTANCE;
    }
}
