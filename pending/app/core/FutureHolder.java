package app.core;

import java.util.concurrent.FutureTask;

import app.core.WL;

public final class FutureHolder {
    public FutureTask future;
    public volatile JobProgress job;
    public final long createdAt = System.currentTimeMillis();

    /**
     * future must be assigned first. When it is null, this method never returns normally.
     */
    public final FutureTask getFuture() {
        FutureTask futureTask = this.future;
        if (futureTask != null) {
            return futureTask;
        }
        WL.R("future");
        throw null;
    }
}
