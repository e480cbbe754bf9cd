/*
 * Continuation wrapper that keeps a pair of coroutine context and thread-context state in a
 * thread-local and restores that state once the wrapped continuation resumes. The constructor may
 * capture and record such a pair. afterResume first puts back any recorded pair, then enters the
 * continuation's own thread-context elements around resumeWith and restores them afterwards, on
 * success or on a throw. tryReleaseContext tells whether the restore is still due and clears the
 * slot.
 */
package app.core;

import kotlin.Pair;
import java.util.Objects;
import kotlin.coroutines.Continuation;

public final class ThreadLocalScope extends SourceWrapper2 {

    /**
     * Within this class it is only ever set to true, so once a pair has been stored, afterResume
     * always checks the thread-local.
     */
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal scopeHolder;

    public ThreadLocalScope(ContextChain context, IndexedTask task) {
        // DispatcherKey.KEY is added to the context when it is missing.
        super(task, context.createHandle(DispatcherKey.KEY) == null?context.combine(DispatcherKey.KEY):context);
        this.scopeHolder = new ThreadLocal();
        ContextChain taskContext = task.context;
        Objects.requireNonNull(taskContext);
        // When the task's context has no BaseDispatcher under this key, the current thread-context
        // state is captured, restored at once and recorded for afterResume.
        if(!(taskContext.createHandle(BackupDirectoryFactory.KEY) instanceof BaseDispatcher)) {
            Object state = AppUtils2.wrapIntContext(context, null);
            AppUtils2.restoreContext(context, state);
            this.setScope(context, state);
        }
    }

    public final boolean tryReleaseContext() {
        boolean released;
        // Returns false only when a pair was stored once and the slot is now empty; the slot is
        // cleared in every case.
        if(this.threadLocalIsSet && this.scopeHolder.get() == null) {
            released = true;
        } else {
            released = false;
        }

        this.scopeHolder.remove();
        return !released;
    }

    public final void setScope(ContextChain context, Object state) {
        this.threadLocalIsSet = true;
        this.scopeHolder.set(new Pair(context, state));
    }

    @Override
    public final void afterResume(Object state) {
        if(this.threadLocalIsSet) {
            Pair saved = (Pair)this.scopeHolder.get();
            if(saved != null) {
                AppUtils2.restoreContext((ContextChain)saved.getFirst(), saved.getSecond());
            }

            this.scopeHolder.remove();
        }

        Object result = Checks.unwrapResult(state);
        Continuation continuation = this.source;
        ContextChain context = continuation.getContext();
        ThreadLocalScope scope = null;
        Object oldValue = AppUtils2.wrapIntContext(context, null);
        // When the context has thread elements, the undispatched scope later decides whether this
        // method or that scope restores oldValue.
        if(oldValue != AppUtils2.noThreadElements) {
            scope = FormatSupport2.undispatchedScope(continuation, context, oldValue);
        }

        try {
            this.source.resumeWith(result);
        } catch (Throwable e) {
            // Even when resumeWith throws, oldValue is restored unless the scope reports that it
            // is no longer due, and then the exception is rethrown.
            if(scope == null || scope.tryReleaseContext()) {
                AppUtils2.restoreContext(context, oldValue);
            }

            throw e;
        }

        if(scope != null && !scope.tryReleaseContext()) {
            return;
        }

        AppUtils2.restoreContext(context, oldValue);
    }
}
