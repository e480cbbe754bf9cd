/*
 * ResultTask wrapper that updates a shared FlagState before running the delegate. Kind 1 counts a
 * timeout on the state's RetryDeadline only while done is false. Every other kind marks done
 * first, so later kind 1 calls on the same state stop counting.
 */
package app.core;

import kotlin.Unit;

public final class TrackedSheetAction implements ResultTask {
    public final int $kind;
    public final FlagState state;
    public final ResultTask delegate;

    public TrackedSheetAction(FlagState flagState, ResultTask action, int i) {
        this.$kind = i;
        this.state = flagState;
        this.delegate = action;
    }

    @Override
    public final Object call() {
        switch (this.$kind) {
            case 0: {
                this.state.done = true;
                this.delegate.call();
                return Unit.INSTANCE;
            }
            case 1: {
                FlagState flagState = this.state;
                if (!flagState.done) {
                    RetryDeadline synchronousTask = (RetryDeadline) flagState.deadline;
                    synchronousTask.timeoutDeadline++;
                }
                this.delegate.call();
                return Unit.INSTANCE;
            }
            default: {
                this.state.done = true;
                this.delegate.call();
                return Unit.INSTANCE;
            }
        }
    }
}
