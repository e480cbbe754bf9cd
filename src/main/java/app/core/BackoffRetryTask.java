/*
 * Runs one request at a time for the channel id that channelProvider currently returns, and tags
 * every callback with a sequence number so that stale timeouts, retries and step results are
 * ignored. schedule starts a request: it bumps sequence, arms a 30-second timer through the
 * scheduler and hands a SwitchTask to callback. readStream feeds steps from an iterator through
 * commandHandler and calls onResult once the iterator is empty. onResult clears pending, bumps
 * sequence again, and then restarts, resets the failure count or schedules a delayed retry.
 * Nothing runs unless active is set.
 */
package app.core;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class BackoffRetryTask {
    public final ActionTask2 channelProvider;
    public final DoneCallback callback;
    public final CommandHandler commandHandler;
    public final Dispatcher scheduler;
    public boolean active;
    public boolean pending;
    /**
     * Identifies the current request. Both schedule and onResult increment it, so any callback
     * still holding an older value is discarded.
     */
    public long sequence;
    public int failureCount;
    /**
     * Set by resume while a request is pending, so that onResult starts a new request instead of
     * applying backoff.
     */
    public boolean restartRequested;

    public BackoffRetryTask(ActionTask2 channelProvider, DoneCallback callback, CommandHandler commandHandler, Dispatcher scheduler) {
        super();
        this.channelProvider = channelProvider;
        this.callback = callback;
        this.commandHandler = commandHandler;
        this.scheduler = scheduler;
    }

    public static final boolean access$isCurrent(BackoffRetryTask task, long sequence, String channelId) {
        // A callback counts as current only while the task is active, no newer request has
        // started, and the provider still yields the same channel id.
        if(task.active && task.sequence == sequence && Intrinsics.areEqual(task.channelProvider.call(), channelId)) {
            return true;
        }

        return false;
    }

    public static final void access$readStream(long sequence, String channelId, Iterator iterator, BackoffRetryTask task, BooleanHolder result) {
        if(!BackoffRetryTask.access$isCurrent(task, sequence, channelId)) {
            return;
        }

        if(!iterator.hasNext()) {
            task.onResult(sequence, result.value);
            return;
        }

        // The NextStepCallback carries the same sequence, iterator and result holder, so the next
        // step runs only if this request is still current.
        task.commandHandler.invoke(channelId, iterator.next(), new NextStepCallback(sequence, channelId, iterator, task, result));
    }

    /** The same as access$isCurrent. */
    public static boolean isCurrent(BackoffRetryTask task, long sequence, String channelId) {
        return access$isCurrent(task, sequence, channelId);
    }

    /** The same as access$readStream: tries the next item, or reports when none is left. */
    public static void tryNext(long sequence, String channelId, Iterator iterator, BackoffRetryTask task, BooleanHolder failed) {
        access$readStream(sequence, channelId, iterator, task, failed);
    }

    /** Ends the request of this sequence; the same as onResult. */
    public final void finish(long sequence, boolean failed) {
        onResult(sequence, failed);
    }

    public final void resume() {
        if(!this.active) {
            return;
        }

        if(this.pending) {
            this.restartRequested = true;
            return;
        }

        // A resume outside a pending request clears the backoff before starting anew.
        this.failureCount = 0;
        this.schedule();
    }

    public final void onResult(long sequence, boolean failed) {
        // Stale results fall out here because sequence has moved on, for example a timer firing
        // after the request already finished.
        if(sequence != this.sequence) {
            return;
        }

        this.pending = false;
        long nextSequence = this.sequence + 1;
        this.sequence = nextSequence;
        if(this.restartRequested) {
            this.restartRequested = false;
            this.schedule();
            return;
        }

        if(!failed) {
            this.failureCount = 0;
            return;
        }

        // Retry delay doubles from 5 s with each failure, capped at 5 minutes.
        Long delayMs = ((long)Math.min(300000, 5000 << Math.min(this.failureCount++, 6)));
        // Example: failureCount 0, 1, 2 and 3 gives delays of 5000, 10000, 20000 and 40000 ms. At
        // count 6 the shift gives 320000, which is cut to 300000, and higher counts stay at a
        // shift of 6. The retry captures nextSequence, which now equals sequence.
        Runnable retry = new RetryStep(this, nextSequence);
        this.scheduler.invoke(delayMs, retry);
    }

    public final void schedule() {
        String channelId = (String)this.channelProvider.call();
        // Nothing starts without a channel id, while inactive, or while another request is
        // pending.
        if(channelId == null) {
            return;
        }

        if(!this.active) {
            return;
        }

        if(this.pending) {
            return;
        }

        this.pending = true;
        long nextSequence = this.sequence + 1;
        this.sequence = nextSequence;
        Long timeoutMs = 30000L;
        DeferredAction2 timeout = new DeferredAction2(this, nextSequence, channelId, 5);
        this.scheduler.invoke(timeoutMs, timeout);
        SwitchTask request = new SwitchTask(this, nextSequence, channelId, 3);
        this.callback.convert(request);
    }
}
