/*
 * Runnable that issues a guide load only if it is still wanted. When run, it checks that its
 * generation equals the loader's and that the loader is not closed. It then submits a
 * CacheLoadTask to the cache's executor and stores the returned future, wrapped, as the loader's
 * pendingFuture.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScheduledLoad implements Runnable {

    public final ProgrammeLoader loader;

    public final GuideQuery query;

    /**
     * Compared with ProgrammeLoader.generation in run(). For example, a request made at 5 against
     * a loader now at 6 does nothing.
     */
    public final long generation;

    public final boolean refresh;

    public final AtomicBoolean cancelToken;

    public final Long timestamp;

    public ScheduledLoad(ProgrammeLoader programmeLoader, long j, GuideQuery guideQuery, boolean z, AtomicBoolean atomicBoolean, Long l) {
        this.generation = j;
        this.loader = programmeLoader;
        this.query = guideQuery;
        this.refresh = z;
        this.cancelToken = atomicBoolean;
        this.timestamp = l;
    }

    @Override
    public final void run() {
        ProgrammeLoader programmeLoader = this.loader;
        long current = programmeLoader.generation;
        long requested = this.generation;
        // Only start the load if no newer request replaced this one and the loader is still open
        if (requested == current && !programmeLoader.closed) {
            TaggedDispatcher taggedDispatcher = programmeLoader.cache;
            // The query, refresh flag, cancel token and timestamp pass through unchanged, and the
            // matched generation travels with the task.
            CacheLoadTask task = new CacheLoadTask(programmeLoader, this.query, this.refresh, this.cancelToken, requested, this.timestamp);
            // cache.target must be an ExecutorService, and the task is wrapped in a DelayedTask2
            // of kind 19 before it is submitted.
            Future<?> future = ((ExecutorService) taggedDispatcher.target).submit(new DelayedTask2(19, task));
            // pendingFuture is overwritten, so it holds only the most recently submitted load.
            programmeLoader.pendingFuture = new CallbackAdapter(0, future);
        }
    }
}
