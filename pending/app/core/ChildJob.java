package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

public abstract class ChildJob extends JobBase {
    public final ContextChain context;
    public transient Continuation parent;

    @Override
    public void detach() {
        Continuation pipeline = parent;
        if (pipeline != null && pipeline != this) {
            ContextElement element = getContext().get(ResultConverter.KEY);
            Intrinsics.checkNotNull(element);
            ContextInterceptor interceptor = (ContextInterceptor) element;
            ReusableDispatchedContinuation continuation = (ReusableDispatchedContinuation) pipeline;
            AtomicReferenceFieldUpdater updater = ReusableDispatchedContinuation.REUSABLE_UPDATER;
            // Wait while the reusable slot is claimed by someone else.
            while (updater.get(continuation) == Sentinels.CLAIMED) {}
            Object state = updater.get(continuation);
            CancellableOperation operation;
            if (state instanceof CancellableOperation) {
                operation = (CancellableOperation) state;
            } else {
                operation = null;
            }
            if (operation != null) {
                operation.detachChild();
            }
        }
        parent = DoneMarker.INSTANCE;
    }

    public ChildJob(Continuation pipeline) {
        this(pipeline, pipeline != null ? pipeline.getContext() : null);
    }

    public ChildJob(Continuation pipeline, ContextChain contextChain) {
        super(pipeline);
        this.context = contextChain;
    }

    @Override
    public ContextChain getContext() {
        ContextChain contextChain = this.context;
        Intrinsics.checkNotNull(contextChain);
        return contextChain;
    }
}
