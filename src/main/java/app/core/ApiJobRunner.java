/*
 * Runs submitted jobs on a small thread pool and tracks each under a random UUID so it can be
 * queried and cancelled. submitJob prunes the map with a predicate, then refuses with 429 when 32
 * entries remain or the executor rejects the task; otherwise it answers 202 with the jobId. Each
 * task goes through runJob, which binds the job's holder to the worker thread so progress() called
 * there can store JobProgress on it. close cancels every tracked future and then shuts the
 * executor down.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Closeable;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ApiJobRunner implements Closeable {
    public final Context context;
    public final ConcurrentHashMap jobs;
    public final ThreadLocal currentJob;
    public final ThreadPoolExecutor executor;

    public ApiJobRunner(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.jobs = new ConcurrentHashMap();
        this.currentJob = new ThreadLocal();
        // Two workers and a four-slot queue: with two jobs running and four waiting, a seventh
        // execute throws RejectedExecutionException, which submitJob turns into 429.
        this.executor = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue(4));
    }

    public synchronized final HttpResponse submitJob(TaskRunner6 job) {
        ConcurrentHashMap concurrentHashMap = this.jobs;
        DispatchFunction dispatchFunction = new DispatchFunction(26);
        concurrentHashMap.entrySet().removeIf(new TaggedPredicate(2, dispatchFunction));
        int size = this.jobs.size();
        if (size >= 32) {
            return new HttpResponse(429, null, null, null, null, null, 62);
        }
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
        FutureHolder futureHolder = new FutureHolder();
        FutureTask futureTask = new FutureTask(() -> runJob(futureHolder, job));
        // The future is set before execute, so close() can cancel the job even if it starts at
        // once.
        futureHolder.future = futureTask;
        try {
            this.executor.execute(futureTask);
            // Stored only after execute succeeds, so a rejected job never counts toward the
            // 32-entry cap.
            this.jobs.put(uuid, futureHolder);
            Codec codec = HttpResponse.defaultConfig;
            return MediaCodecHelper.buildJsonBody(202, MapsKt.mapOf(new Pair("jobId", uuid), new Pair("state", "running")), 4);
        } catch (RejectedExecutionException unused) {
            return new HttpResponse(429, null, null, null, null, null, 62);
        }
    }

    /** Runs a job on a worker thread; progress() reports to the job's holder meanwhile. */
    public final Object runJob(FutureHolder holder, TaskRunner6 job) {
        this.currentJob.set(holder);
        try {
            return job.call();
        } finally {
            // Cleared in finally because pool threads are reused; without this, the next job on
            // this thread would report progress into this holder.
            this.currentJob.remove();
        }
    }

    /**
     * A callback that records the progress of the job running on the calling thread, for GET
     * /api/jobs; outside a job it ignores what it is given.
     */
    public final Converter progress() {
        // The holder is read once, here, so the callback must be obtained on the job's own thread.
        FutureHolder holder = (FutureHolder) this.currentJob.get();
        return value -> {
            if (holder != null) {
                holder.job = (JobProgress) value;
            }
            return kotlin.Unit.INSTANCE;
        };
    }

    public final void close() {
        ApiJobRunner apiJobRunner = this;
        Iterator it = apiJobRunner.jobs.values().iterator();
        while (it.hasNext()) {
            Future future = ((FutureHolder) it.next()).getFuture();
            future.cancel(true);
        }
        apiJobRunner.executor.shutdownNow();
        apiJobRunner.jobs.clear();
    }
}
