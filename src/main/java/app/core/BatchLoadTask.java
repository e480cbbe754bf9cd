/*
 * Runs one cancellable multiview window load and passes its outcome, success or failure, to the
 * dialog's main handler. The constructor stores everything run needs. run gives a
 * MultiviewWindowTask a shared box that may hold a SessionCloser and runs it through the scope. If
 * the load fails, it closes the request handle and finishes any closer in the box, then posts
 * OpenPlayerTask with the result either way.
 */
package app.core;

import kotlin.ResultKt;

public final class BatchLoadTask implements Runnable {

    public final MultiViewGridDialog host;
    public final CancellableScope loader;
    public final RequestHandle connection;
    public final MultiviewChoice listener;
    public final int startIndex;
    public final int endIndex;
    public final long timeoutMillis;
    public final boolean enabled;
    public final Channel callback;

    public BatchLoadTask(MultiViewGridDialog host, CancellableScope loader, RequestHandle connection, MultiviewChoice multiviewChoice, int i, int i2, long j, boolean z, Channel channel) {
        this.host = host;
        this.loader = loader;
        this.connection = connection;
        this.listener = multiviewChoice;
        this.startIndex = i;
        this.endIndex = i2;
        this.timeoutMillis = j;
        this.enabled = z;
        this.callback = channel;
    }

    @Override
    public final void run() {
        Object result;
        MultiViewGridDialog dialog = this.host;
        CancellableScope scope = this.loader;
        RequestHandle handle = this.connection;
        MultiviewChoice choice = this.listener;
        int i = this.startIndex;
        int i2 = this.endIndex;
        // The same box goes to the loading task and to OpenPlayerTask, so a closer stored while
        // loading is still reachable after it.
        Wrapper closerBox = new Wrapper();
        try {
            result = (ResolvedStream) scope.runCancellable(new MultiviewWindowTask(handle, choice, dialog, closerBox, i, i2));
        } catch (Throwable th) {
            // Any throwable becomes a Kotlin failure value instead of escaping, so the cleanup and
            // the post below still run.
            result = ResultKt.createFailure(th);
        }
        Throwable error = Outcomes.exceptionOf(result);
        // On failure the connection is closed and any closer is finished before posting, and the
        // failed result is still handed on.
        if (error != null) {
            handle.close();
            SessionCloser closer = (SessionCloser) closerBox.value;
            if (closer != null) {
                closer.finishClose();
            }
        }
        dialog.mainHandler.post(new OpenPlayerTask(dialog, i, i2, handle, closerBox, result, choice, this.timeoutMillis, this.enabled, this.callback));
    }
}
