/*
 * A continuation wrapper that uses an atomic int (_decision) to decide how a result is delivered.
 * A resume that finds 0 sets it to 2 and returns without dispatching. A resume that finds 1
 * dispatches the result to the intercepted source continuation. Any other value throws "Already
 * resumed". If the compare-and-set loses a race, the loop reads the decision again.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.coroutines.Continuation;

public final class ResumeOnce extends SourceWrapper2 {
    /**
     * The updater finds the field by its exact name, so renaming the volatile field breaks the
     * updater.
     */
    public static final AtomicIntegerFieldUpdater DECISION = AtomicIntegerFieldUpdater.newUpdater(ResumeOnce.class, "_decision$volatile");
    private volatile int _decision$volatile;

    public ResumeOnce(Continuation pipeline, ContextChain coroutineContext) {
        super(pipeline, coroutineContext);
    }

    @Override
    public final void resumeWith(Object result) {
        resume(result);
    }

    @Override
    public final void resume(Object result) {
        while (true) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = DECISION;
            int decision = atomicIntegerFieldUpdater.get(this);
            if (decision != 0) {
                if (decision != 1) {
                    throw new IllegalStateException("Already resumed");
                }
                Continuation intercepted = HttpUtils.interceptContinuation(this.source);
                ArrayIterators.dispatch(Checks.toState(result), intercepted);
                return;
            } else if (atomicIntegerFieldUpdater.compareAndSet(this, 0, 2)) {
                return;
            }
        }
    }
}
