package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

/**
 * Picks a playlist file from a storage place and imports it, running the storage work on one
 * background thread. Once close() is called, runJob returns without doing anything.
 */
public final class PlaylistFilePicker implements Closeable {

    public final ActionContext context;

    public final ReflectiveFunction placePicker;

    public final ResultTask documentPicker;

    public final Function2 importer;

    public final ReflectiveFunction showBusy;

    public final int titleRes;

    public final ReflectiveFunction fileFilter;

    public final int emptyMessageRes;

    public final BackupSessionManager helper;

    public final ExecutorService executor;

    public final Handler handler;

    public int sequence;

    public boolean closed;

    public String lastTag;

    public PlaylistFilePicker(ActionContext actionContext, QuadFunction quadFunction, ResultTask resultTask, Function2 activityFunction, Converter readerFunction, int i, Converter writerFunction, int i2) {
        this.context = actionContext;
        this.placePicker = (ReflectiveFunction) quadFunction;
        this.documentPicker = resultTask;
        this.importer = activityFunction;
        this.showBusy = (ReflectiveFunction) readerFunction;
        this.titleRes = i;
        this.fileFilter = (ReflectiveFunction) writerFunction;
        this.emptyMessageRes = i2;

        this.helper = new BackupSessionManager(actionContext);

        // A single thread runs the jobs one at a time, in submission order.
        this.executor = Executors.newSingleThreadExecutor();

        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lists the storage places to pick a file from (titled with titleRes), with the system's
     * document picker when documentPicker hands one; a picked place opens its folder pages.
     */
    public final void pick() {
        ((QuadFunction) this.placePicker).apply(Integer.valueOf(this.titleRes), StorageTarget.PLAYLIST, (ResultTask) this.documentPicker.call(), new ActionDispatcher4(13, this));
    }

    /**
     * Runs a job in the background; a failure is shown with the message resource given.
     * The same as runJob.
     */
    public final void runWithErrorMessage(ResultTask job, int errorMessageRes, Converter callback) {
        runJob(job, errorMessageRes, callback);
    }

    public final void runJob(ResultTask jobFunction, int errorMessageRes, Converter callback) {
        if (this.closed) {
            return;
        }

        // Each request gets the next sequence number. close() also increments it, so numbers held
        // by earlier tasks no longer match.
        int i = this.sequence + 1;
        this.sequence = i;

        String text = getText(StringResourceIds.backup_busy);
        ResultTask job = (ResultTask) ((Converter) this.showBusy).convert(text);

        BackupJob backupJob = new BackupJob(jobFunction, this, job, i, callback, errorMessageRes);

        this.executor.submit(backupJob);
    }

    @Override
    public final void close() {
        this.closed = true;
        this.sequence++;
        this.helper.close();
        // shutdownNow interrupts the running task and discards queued ones, so the executor cannot
        // be reused.
        this.executor.shutdownNow();
    }

    public final String getText(int i, Object... objArr) {
        // Copies the varargs before formatting. A null result from getString fails the check.
        Object[] args = Arrays.copyOf(objArr, objArr.length);
        String string = this.context.getString(i, args);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
