/*
 * Serves as a single Runnable that dispatches on an integer kind to one of several small jobs,
 * each of which casts the stored target to the type that job expects. The jobs cover caption
 * timing, thread-local flags, running a runnable at lowered priority, reloading channel content,
 * cancelling a scope, pushing playback state, refreshing, syncing a navigation rail with its
 * focus, and trimming viewing history. Any kind without its own case runs a queued
 * ProgressReporter task. That default path decides expiry or start under the request lock, runs
 * the work outside it, and reports the outcome through finish.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.ResultKt;

public final class TaskRunner2 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner2(int p0, Object p1) {
        this.kind = p0;
        this.target = p1;
    }

    @Override
    public final void run() {
        Boolean value = null;
        switch (this.kind) {
            case 0: {
                final CaptionSession this$1 = (CaptionSession) this.target;
                // The target delay is set to the clock's current value plus 250 ms, so a clock
                // reading of 1000 gives 1250, before the refresh flag and any pending seek are
                // cleared.
                this$1.targetDelayMs = ((Number) this$1.clock.call()).longValue() + 250L;
                this$1.refreshPending = false;
                this$1.resetPendingSeek();
                return;
            }
            case 1:
                ((ThreadLocal) target).set(Boolean.TRUE);
                return;
            case 5: {
                final Runnable runnable = (Runnable) target;
                try {
                    // Priority 10 is Android's background priority. A failure to set it is wrapped
                    // and discarded, so the runnable still runs at whatever priority the thread
                    // already had.
                    android.os.Process.setThreadPriority(10);
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                runnable.run();
                return;
            }
            case 6: {
                final ChannelManagerScreen scheduler = (ChannelManagerScreen) target;
                // The pending search is cleared before content is reloaded with the fixed
                // arguments 0 and 20.
                scheduler.pendingSearch = null;
                ChannelManagerScreen.loadContent$default(0, 20, null, scheduler.state, scheduler, false);
                return;
            }
            case 7: {
                final CancellableScope cancellable = (CancellableScope) ((AtomicReference) target).get();
                // An empty reference means there is no scope to cancel, and the case returns
                // quietly.
                if (cancellable != null) {
                    cancellable.cancel();
                }
                return;
            }
            case 8: {
                final ChannelPlaybackController syncer = (ChannelPlaybackController) target;
                // The posted flag is reset before the output is updated from the state machine's
                // secondary state.
                syncer.posted.set(false);
                syncer.updateOutput((ChannelPlaybackState) syncer.stateMachine.secondary);
                return;
            }
            case 18:
                ((Refresher) target).refresh();
                return;
            case 20: {
                final NavigationRail this$7 = (NavigationRail) target;
                final boolean hasFocus = this$7.hasFocus();
                // The expanded state is reapplied only when focus actually changed, so repeated
                // runs with the same focus do nothing.
                if (hasFocus != this$7.expanded) {
                    this$7.expanded = hasFocus;
                    this$7.applyExpandedState();
                }
                return;
            }
            case 27: {
                final ViewingHistoryManager this$5 = (ViewingHistoryManager) target;
                Object outcome;
                try {
                    // The trim runs under the edits lock with a 10-second wait, and any throwable
                    // is captured as a failed outcome instead of propagating.
                    this$5.edits.withLock(10000L, new TrimTask(this$5, 1));
                    outcome = Unit.INSTANCE;
                } catch (Throwable t) {
                    outcome = ResultKt.createFailure(t);
                }
                final Throwable exceptionOf = Outcome4.exceptionOf(outcome);
                // A BusyException from the lock marks a flush as pending. That failure, like every
                // other one, is still logged below.
                if (exceptionOf != null && exceptionOf instanceof BusyException) {
                    this$5.pendingFlush = true;
                }
                final Throwable exceptionOf2 = Outcome4.exceptionOf(outcome);
                if (exceptionOf2 != null) {
                    final Object lock = FileLogger.lock;
                    FileLogger.warn("History", "the history was not trimmed: ".concat(exceptionOf2.getClass().getSimpleName()), null);
                }
                return;
            }
            default: {
                final ProgressReporter target2 = (ProgressReporter) target;
                final Request q = target2.owner;
                // The decision is made under the request lock. A null value means the task had
                // already left the QUEUED state.
                synchronized (q.lock) {
                    if (target2.state == TaskState.QUEUED) {
                        // Tasks with a deadline expire after a minute in the queue.
                        if (target2.hasDeadline && ((Number) q.clock.call()).longValue() - target2.queuedAt >= 60000L) {
                            value = Boolean.TRUE;
                        } else {
                            target2.state = TaskState.RUNNING;
                            value = Boolean.FALSE;
                        }
                    }
                }
                if (value != null) {
                    if (value) {
                        // An expired task is finished with a ResultCallable and its waiters are
                        // released without the work ever running.
                        target2.finish(new ResultCallable(target2));
                        target2.completion.countDown();
                    } else {
                        try {
                            final CancellableScope h = target2.scope;
                            // Cancellation is checked both before and after the work. The scope is
                            // published through the thread-local only for the duration of the work
                            // and is removed in finally, even when the work throws.
                            h.checkCancelled();
                            final ThreadLocal current = CancellableScope.current;
                            current.set(h);
                            final Object invoke;
                            try {
                                invoke = target2.work.convert(target2);
                                h.checkCancelled();
                            } finally {
                                current.remove();
                            }
                            // A successful result is reported through TaskRunner3 kind 7. Any
                            // throwable, including a cancellation check, is reported through kind
                            // 8.
                            target2.finish(new TaskRunner3(7, target2, invoke));
                        } catch (Throwable t) {
                            target2.finish(new TaskRunner3(8, target2, t));
                        }
                    }
                } else {
                    // A task no longer queued is not run again here; only its completion latch is
                    // counted down.
                    target2.completion.countDown();
                }
                return;
            }
        }
    }

    /**
     * This three-argument form stores the third argument as the target.
     */
    public TaskRunner2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.target = p2;
    }
}
