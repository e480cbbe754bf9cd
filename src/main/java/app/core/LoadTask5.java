/*
 * Runs one cancellable load and reports the outcome on the loader's mainHandler. On success it
 * posts a SuccessNotifier with the ArchivePlayback result; on failure it cancels onSuccess and
 * posts a FailureNotifier with the caught exception. Each constructor value is passed unchanged to
 * whichever notifier is posted, and the task's fields never change.
 */
package app.core;

import android.os.Handler;

public final class LoadTask5 implements Runnable {
    public final CancellableScope source;
    public final ChannelPlaybackController loader;
    public final ArchiveKey onSuccess;
    public final Channel parser;
    public final ArchiveKey onFailure;
    public final ResultTask listener;
    public final int retryCount;
    public final boolean notifyOnLoad;
    public final long timeoutMs;

    public LoadTask5(CancellableScope source, ChannelPlaybackController loader, ArchiveKey success, Channel parser, ArchiveKey fail, ResultTask listener, int retryCount, boolean start, long duration) {
        this.source = source;
        this.loader = loader;
        this.onSuccess = success;
        this.parser = parser;
        this.onFailure = fail;
        this.listener = listener;
        this.retryCount = retryCount;
        this.notifyOnLoad = start;
        this.timeoutMs = duration;
    }

    @Override
    public final void run() {
        // Read before the try so that the failure path can post to the same handler.
        Handler handler = this.loader.mainHandler;
        Exception failure;
        try {
            ArchivePlayback ok = (ArchivePlayback) this.source.runCancellable(new ExecutionContext(this.loader, this.parser, this.onFailure, this.listener, 10));
            try {
                handler.post(new SuccessNotifier(this.retryCount, this.loader, this.source, this.onSuccess, this.parser, this.notifyOnLoad, ok, this.timeoutMs));
                return;
            } catch (Exception exc) {
                failure = exc;
            }
        } catch (Exception exc2) {
            failure = exc2;
        }
        ArchiveKey monitoringListener = this.onSuccess;
        if (monitoringListener != null) {
            monitoringListener.cancel();
        }
        handler.post(new FailureNotifier(this.retryCount, this.loader, this.source, this.parser, failure, this.notifyOnLoad));
    }
}
