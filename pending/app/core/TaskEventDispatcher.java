/*
 * Forwards a completion event to a listener on a given executor, and the constructor overload
 * fixes which events are forwarded. onEvent switches on kind: a Callback2 gets canceled events, a
 * ResultListener gets every event, a FailureListener gets events that are neither successful nor
 * canceled, and a ResultCallback gets successful ones. Each forward posts a task carrying this
 * dispatcher, and in most cases the event, to the executor instead of running it inline.
 */
package app.core;

import java.util.concurrent.Executor;

public final class TaskEventDispatcher implements CompletionListener {
    /**
     * Set once by the constructor, 0 to 3, matching the listener type passed in.
     */
    public final int kind;
    public final Object lock;
    public final Object listener;
    public final Executor executor;

    public TaskEventDispatcher(Executor executor, Callback2 callback) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = callback;
    }

    /**
     * Fires only for canceled events, and the posted task receives this dispatcher but not the
     * event.
     */
    private void dispatchIfDone(Event4 event) {
        if (event.canceled) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new TaskDispatcher(22, this));
        }
    }

    /**
     * Posts for every event without checking listener for null.
     */
    private void dispatchAlways(Event4 event) {
        // the lock is only acquired and released before dispatching
        synchronized (this.lock) {
        }
        this.executor.execute(new DispatchTask12(this, event, false, 10));
    }

    private void dispatchIfPending(Event4 event) {
        if (event.isSuccessful() || event.canceled) {
            return;
        }
        // The listener is read under lock before posting; a null listener means nothing is queued.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new DispatchTask12(this, event, false, 12));
    }

    @Override
    public final void onEvent(Event4 event) {
        switch (this.kind) {
            case 0:
                dispatchIfDone(event);
                break;
            case 1:
                dispatchAlways(event);
                break;
            case 2:
                dispatchIfPending(event);
                break;
            default:
                if (event.isSuccessful()) {
                    synchronized (this.lock) {
                        if (this.listener == null) {
                            return;
                        }
                    }
                    this.executor.execute(new DispatchTask12(this, event, false, 17));
                    return;
                }
                return;
        }
    }

    public TaskEventDispatcher(Executor executor, ResultListener resultListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = resultListener;
    }

    public TaskEventDispatcher(Executor executor, FailureListener failureListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = failureListener;
    }

    public TaskEventDispatcher(Executor executor, ResultCallback resultCallback) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = resultCallback;
    }
}
