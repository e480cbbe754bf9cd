/*
 * Wraps a continuation so that resuming it goes through a dispatcher. resumeWith turns the result
 * into a state value, then takes one of three paths: it hands this task to the dispatcher, queues
 * it on the current event loop's unconfined queue, or resumes the wrapped continuation at once on
 * the calling thread with the captured thread context installed. takeState hands out the stored
 * state once and resets it to UNDEFINED.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.Continuation;

public final class ReusableDispatchedContinuation extends DispatchedTask implements Continuation, ChainedSource {
    private volatile Object _reusableCancellableContinuation$volatile;
    /**
     * Bound to the volatile field by its name string, so renaming that field makes class
     * initialization fail.
     */
    public static final AtomicReferenceFieldUpdater reusableUpdater = AtomicReferenceFieldUpdater.newUpdater(ReusableDispatchedContinuation.class, Object.class, "_reusableCancellableContinuation$volatile");

    @NotNull
    public final BaseDispatcher dispatcher;

    @NotNull
    public final ChildJob continuation;
    /**
     * Result waiting for a dispatched or queued run; UNDEFINED when nothing is pending.
     */
    public Object state;

    @NotNull
    public final Object threadContext;

    public ReusableDispatchedContinuation(@NotNull BaseDispatcher dispatcher, @NotNull ChildJob continuation) {
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        this.state = ArrayIterators.UNDEFINED;
        // Captured once at construction and installed around each inline resume.
        this.threadContext = AppUtils2.getOrThrow(continuation.getContext());
    }

    @Override
    @Nullable
    public final Continuation getDelegate() {
        return this.continuation;
    }

    @Override
    @NotNull
    public final ChainedSource getDelegate2() {
        return this;
    }

    @Override
    @Nullable
    public final Object takeState() {
        Object obj = this.state;
        this.state = ArrayIterators.UNDEFINED;
        return obj;
    }

    @Override
    @NotNull
    public final ContextChain getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final void resumeWith(@NotNull Object result) {
        Object returned;
        ContextChain unit = this.continuation.getContext();
        Throwable exceptionOrNull = Outcome4.exceptionOf(result);
        if (exceptionOrNull == null) {
            returned = result;
        } else {
            // A failure is stored as a CrashState with false as its second argument; a successful
            // value is stored as it is.
            returned = new CrashState(exceptionOrNull, false);
        }
        // When the dispatcher asks for dispatch, nothing runs here: the state is stored first, and
        // then this task is handed over.
        if (this.dispatcher.isDispatchNeeded(unit)) {
            this.state = returned;
            this.resumeMode = 0;
            this.dispatcher.dispatch(this.continuation.getContext(), this);
            return;
        }
        RefCountedExecutor eventLoop$kotlinx_coroutines_core = EventLoopHolder.current();
        // Queue the task instead of running it once the use count reaches 2^32.
        if (eventLoop$kotlinx_coroutines_core.useCount >= 4294967296L) {
            this.state = returned;
            this.resumeMode = 0;
            TaskQueue queue = eventLoop$kotlinx_coroutines_core.unconfinedQueue;
            if (queue == null) {
                // The queue is created on first use.
                queue = new TaskQueue();
                eventLoop$kotlinx_coroutines_core.unconfinedQueue = queue;
            }
            queue.addLast(this);
            return;
        }
        // Every path below ends with release(true): at the end after a normal run or a handled
        // failure, and before rethrowing if handleFatalException itself throws.
        eventLoop$kotlinx_coroutines_core.acquire(true);
        try {
            ContextChain context = this.continuation.getContext();
            Object oldValue = AppUtils2.wrapIntContext(context, this.threadContext);
            try {
                this.continuation.resumeWith(result);
            } finally {
                // Restores the previous thread context even when the resume throws.
                AppUtils2.restoreContext(context, oldValue);
            }
            // Runs the tasks queued on this event loop, including ones queued by nested resumes,
            // until runNextTask returns false.
            while (eventLoop$kotlinx_coroutines_core.runNextTask()) {
            }
        } catch (Throwable e) {
            try {
                handleFatalException(e);
            } catch (Throwable th2) {
                eventLoop$kotlinx_coroutines_core.release(true);
                throw th2;
            }
        }
        eventLoop$kotlinx_coroutines_core.release(true);
    }

    @NotNull
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + AppInitializer.toDebugString(this.continuation) + "]";
    }
}
