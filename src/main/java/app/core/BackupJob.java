package app.core;

import bg.orbit.tv.R;

import java.io.Closeable;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

/**
 * One background job of PlaylistFilePicker: runs the job on the manager's thread, then on the main
 * thread ends the busy indicator and hands the result to the callback. A result that arrives after
 * close() or after a newer request is closed (when Closeable) instead; a failure shows the error
 * message given.
 */
public final class BackupJob implements Runnable {
    public final ResultTask job;
    public final PlaylistFilePicker manager;
    public final ResultTask busy;
    public final int sequence;
    public final Converter callback;
    public final int errorMessageRes;

    public BackupJob(ResultTask job, PlaylistFilePicker manager, ResultTask busy, int sequence, Converter callback, int errorMessageRes) {
        this.job = job;
        this.manager = manager;
        this.busy = busy;
        this.sequence = sequence;
        this.callback = callback;
        this.errorMessageRes = errorMessageRes;
    }

    @Override
    public final void run() {
        Object result;
        try {
            result = this.job.call();
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        final Object outcome = result;
        this.manager.handler.post(() -> deliver(outcome));
    }

    private void deliver(Object outcome) {
        PlaylistFilePicker manager = this.manager;
        this.busy.call();
        if (manager.closed || this.sequence != manager.sequence) {
            if (outcome instanceof Closeable) {
                try {
                    ((Closeable) outcome).close();
                } catch (Throwable th) {
                    ResultUtils.reportError(th);
                }
            }
            return;
        }
        if (outcome instanceof kotlin.Result.Failure) {
            ResultUtils.reportError(((kotlin.Result.Failure) outcome).exception);
            String close = manager.getText(R.string.common_close);
            DeviceUtils.showSheetForResource(manager.context, manager.titleRes, CollectionsKt.listOf(new Pair(close, new ValueSupplier2(1))),
                    manager.getText(this.errorMessageRes), null, null, null, 504);
            return;
        }
        this.callback.convert(outcome);
    }
}
