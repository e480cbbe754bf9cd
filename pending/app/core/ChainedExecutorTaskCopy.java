package app.core;

import java.util.Objects;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import com.google.common.base.Preconditions;


/**
 * Guava's ExecutionSequencer internals (the non-reentrant executor that runs one submitted task
 * after the other) that stood in the app as ChainedExecutorTask, kept here unchanged as a nested
 * class; the app uses the real Guava library.
 */
final class ChainedExecutorTaskCopy {
/**
 * Hands a task to its executor; a task handed over from the thread that is
 * already running one is queued on that thread instead of nesting.
 */
public final class ChainedExecutorTask extends AtomicReference implements Executor, Runnable {
    public DataHolder head;
    public Executor executor;
    public Runnable task;
    public Thread runner;

    /** Starts in the given state, normally RunningState.NOT_RUN. */
    public ChainedExecutorTask(RunningState state) {
        super(state);
    }

    /** The sequencer the task belongs to; the same link as head. */
    public final DataHolder getOwner() {
        return this.head;
    }

    public final void setOwner(DataHolder owner) {
        this.head = owner;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Once cancelled, the executor and chain link are dropped, and this runnable is never run.
        if (get() == RunningState.CANCELLED) {
            this.executor = null;
            this.head = null;
            return;
        }
        Thread current = Thread.currentThread();
        // Records the calling thread so run() can tell a synchronous call from execute apart from
        // a later call on another thread.
        this.runner = current;
        try {
            DataHolder dataHolder = this.head;
            Objects.requireNonNull(dataHolder);
            TaggedHolder taggedHolder = (TaggedHolder) dataHolder.second;
            // This thread is already draining in run(). The runnable and its executor are parked
            // in the holder for that loop, instead of nesting another call.
            if (((Thread) taggedHolder.primary) == this.runner) {
                this.head = null;
                Preconditions.checkState(((Runnable) taggedHolder.secondary) == null);
                taggedHolder.secondary = runnable;
                Executor executor = this.executor;
                Objects.requireNonNull(executor);
                taggedHolder.tertiary = (Executor) executor;
                this.executor = null;
            } else {
                Executor executor2 = this.executor;
                Objects.requireNonNull(executor2);
                Executor executor3 = (Executor) executor2;
                this.executor = null;
                this.task = runnable;
                executor3.execute(this);
            }
        } finally {
            // Cleared so that a run() reached later, on any thread, takes the plain path.
            this.runner = null;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        Thread current = Thread.currentThread();
        if (current != this.runner) {
            Runnable runnable = this.task;
            Objects.requireNonNull(runnable);
            this.task = null;
            ((Runnable) runnable).run();
            return;
        }
        // Synchronous case: publishes this thread through head, so execute calls made while the
        // task runs are parked here.
        TaggedHolder taggedHolder = new TaggedHolder(13);
        taggedHolder.primary = current;
        DataHolder dataHolder = this.head;
        Objects.requireNonNull(dataHolder);
        dataHolder.second = taggedHolder;
        this.head = null;
        try {
            Runnable runnable2 = this.task;
            Objects.requireNonNull(runnable2);
            this.task = null;
            ((Runnable) runnable2).run();
            // Starts parked work one pair at a time. Each execute may park the next pair.
            while (true) {
                Runnable runnable3 = (Runnable) taggedHolder.secondary;
                if (runnable3 == null) {
                    return;
                }
                Executor executor = (Executor) taggedHolder.tertiary;
                if (executor == null) {
                    break;
                }
                taggedHolder.secondary = null;
                taggedHolder.tertiary = null;
                executor.execute(runnable3);
            }
        } finally {
            // Cleared so that later execute calls from this thread are no longer parked.
            taggedHolder.primary = null;
        }
    }

    public ChainedExecutorTask(Object obj) {
        super(obj);
    }
}
}
