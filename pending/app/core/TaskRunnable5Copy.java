package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Guava's ExecutionSequencer internals that stood as TaskRunnable5 kinds 0 and 1 (the task submit
 * and the cancellation hand-over between chained tasks), with kind 0's constructor, moved here
 * unchanged. No app code creates them; the app uses the real Guava library.
 */
final class TaskRunnable5Copy {
    Object first;
    Object second;
    Object third;
    Object fourth;
    Object fifth;
    int kind;

final void run() {
    switch(kind) {
      case 0:
        {
            CompletionSink sink = ((CompletionSink) first);
            AsyncAction asyncAction = ((AsyncAction) second);
            AtomicBoolean tmp = ((AtomicBoolean) third);
            RequestState lockCallState = ((RequestState) fifth);
            AtomicBoolean lockCallReleased = ((AtomicBoolean) fourth);
            // The listener runs on whichever thread completes the future.
            asyncAction.run().addListener(new TaskRunner5(sink, tmp, lockCallState, lockCallReleased), com.google.common.util.concurrent.MoreExecutors.directExecutor());
            return;
        }
      case 1:
        {
            AbstractFuture current = ((TrustedListenableFutureTask) first);
            AbstractFuture token = ((SettableFuture) second);
            ListenableFuture extValue = ((ListenableFuture) third);
            Future targetToken = ((ListenableFuture) fourth);
            AtomicReference mutateToken = ((ChainedExecutorTask) fifth);
            // If current already finished, extValue is forwarded into token. Otherwise a cancelled
            // target cancels current only while it has not started, and the compare-and-set lets
            // one caller make that transition.
            if (current.isDone()) {
                token.setFuture(extValue);
            } else if (targetToken.isCancelled()) {
                if (mutateToken.compareAndSet(RunningState.NOT_RUN, RunningState.CANCELLED)) {
                    current.cancel(false);
                }
            }
            return;
        }
      // (end of moved kinds)
    }
}

    /** Kind 0's constructor as it stood in TaskRunnable5. */
    static final class TaskRunnable5 {
        Object first;
        Object second;
        Object third;
        Object fourth;
        Object fifth;
        int kind;
    /**
     * Stores state in fifth and released in fourth, the slots that kind 0 reads them from.
     */
    public TaskRunnable5(CompletionSink sink, AsyncAction asyncAction, AtomicBoolean started, RequestState state, AtomicBoolean released) {
        this.kind = 0;
        this.first = sink;
        this.second = asyncAction;
        this.third = started;
        this.fifth = state;
        this.fourth = released;
    }
    // (end of moved kinds)
    }
}
