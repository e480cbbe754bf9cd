/*
 * Converter whose kind selects either a download-progress handler for an UpdateChecker or a setter
 * that stores a JobProgress into a FutureHolder; both paths return Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * The behaviour depends on kind; state holds an UpdateChecker for kind 0 and a FutureHolder
 * otherwise.
 */
public final class ProgressConsumer implements Converter {

    public final int kind;
    public final Object state;

    public ProgressConsumer(int i, Object obj) {
        this.kind = i;
        this.state = obj;
    }

    @Override
    public final Object convert(Object param) {
        switch (this.kind) {
            case 0:
                // While downloading, progress is published only when it enters a new 5 percent
                // band. For example, 42 after 40 is dropped because both are in band 8, but 45 is
                // published. Any state other than downloading always publishes.
                int progressPercent = (Integer) param;
                UpdateChecker instance = (UpdateChecker) this.state;
                UpdateState currentCheckerState = instance.state;
                DownloadingState downloadingStateVal = null;
                if (currentCheckerState instanceof DownloadingState) {
                    downloadingStateVal = (DownloadingState) currentCheckerState;
                }
                if (downloadingStateVal != null
                        && progressPercent / 5 == downloadingStateVal.percent / 5) {
                    return Unit.INSTANCE;
                }
                instance.publishState(new DownloadingState(progressPercent));
                return Unit.INSTANCE;
            default:
                FutureHolder instance2 = (FutureHolder) this.state;
                JobProgress updatedProgress = (JobProgress) param;
                Intrinsics.checkNotNullParameter(updatedProgress, "value");
                // The value is null-checked even when the holder is null, in which case it is then
                // dropped.
                if (instance2 != null) {
                    instance2.job = updatedProgress;
                }
                return Unit.INSTANCE;
        }
    }
}
