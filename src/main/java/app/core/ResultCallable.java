/*
 * ResultTask whose call depends on the constructor used. State 0 moves the owner to FAILED with an
 * "expired" StateFault and returns whether that transition happened. State 1 runs
 * owner.checkActive.
 */
package app.core;

import kotlin.Unit;
import kotlin.ResultKt;

public final class ResultCallable implements ResultTask {
    public final int state;
    public final ProgressReporter owner;

    public ResultCallable(RecordingStore recordingStore, ProgressReporter progressReporter) {
        this.state = 1;
        this.owner = progressReporter;
    }

    public ResultCallable(ProgressReporter progressReporter) {
        this.state = 0;
        this.owner = progressReporter;
    }

    @Override
    public final Object call() {
        Object result;
        switch (this.state) {
            case 0:
                StateFault fault = new StateFault("expired");
                return Boolean.valueOf(this.owner.transition(TaskState.FAILED, null, fault));
            default:
                try {
                    this.owner.checkActive();
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                // Any throwable from checkActive becomes a Result failure, so this returns true
                // exactly when checkActive threw.
                return Boolean.valueOf(result instanceof kotlin.Result.Failure);
        }
    }
}
