package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;

/**
 * One task queued on a Request. The work gets this object to check that it should go on and to
 * publish partial results; callers hold it as a PlaybackEnded.
 */
public final class ProgressReporter implements PlaybackEnded {
    public final Request owner;
    public final Object key;
    public final Converter work;
    public final boolean hasDeadline;
    public final long queuedAt;
    public final ResultTask cancelCheck;
    public final ResultTask onFinish;
    public final CancellableScope scope = new CancellableScope();
    public final CountDownLatch completion = new CountDownLatch(1);
    public final List listeners = new ArrayList();
    public TaskState state = TaskState.QUEUED;
    public Object latestResult;
    public Object result;
    public Throwable error;

    public ProgressReporter(Request owner, Object key, Converter work, boolean hasDeadline, long queuedAt, ResultTask cancelCheck, ResultTask onFinish) {
        this.owner = owner;
        this.key = key;
        this.work = work;
        this.hasDeadline = hasDeadline;
        this.queuedAt = queuedAt;
        this.cancelCheck = cancelCheck;
        this.onFinish = onFinish;
    }

    /** Throws CancellationException once the task was cancelled or ended, or when its caller's check does. */
    public void checkActive() {
        scope.checkCancelled();
        if (cancelCheck != null) {
            cancelCheck.call();
        }
        synchronized (owner.lock) {
            if (state != TaskState.RUNNING) {
                throw new CancellationException();
            }
        }
    }

    /**
     * Moves a task that has not ended to the given state; a final state takes it off its
     * Request. Returns false when it had already ended.
     */
    public Boolean transition(TaskState newState, Object value, Throwable failure) {
        synchronized (owner.lock) {
            if (state.isTerminal()) {
                return Boolean.FALSE;
            }
            state = newState;
            if (newState == TaskState.DONE) {
                result = value;
            }
            error = failure;
            if (newState.isTerminal()) {
                owner.tasks.remove(key, this);
            }
        }
        return Boolean.TRUE;
    }

    /** Applies a final transition; when it took effect, runs the cleanup and tells the listeners. */
    public void finish(ResultTask transition) {
        if ((Boolean) transition.call()) {
            if (onFinish != null) {
                onFinish.call();
            }
            completion.countDown();
            publish();
        }
    }

    /** Tells every listener about the current state and result. */
    public void publish() {
        Object[] current;
        synchronized (owner.lock) {
            current = listeners.toArray();
        }
        for (Object listener : current) {
            ((Converter) listener).convert(this);
        }
    }

    @Override
    public TaskState getState() {
        synchronized (owner.lock) {
            return state;
        }
    }

    @Override
    public Object getResult() {
        synchronized (owner.lock) {
            return state == TaskState.DONE ? result : latestResult;
        }
    }

    @Override
    public Throwable getError() {
        synchronized (owner.lock) {
            return error;
        }
    }

    @Override
    public void onComplete(Converter listener) {
        boolean ended;
        synchronized (owner.lock) {
            ended = state.isTerminal();
            if (!ended) {
                listeners.add(listener);
            }
        }
        if (ended) {
            listener.convert(this);
        }
    }

    @Override
    public void cancel() {
        scope.cancel();
        finish(() -> transition(TaskState.CANCELLED, null, new CancellationException()));
    }
}
