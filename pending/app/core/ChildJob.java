package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.Intrinsics;

public abstract class ChildJob extends JobBase {
    public final ContextChain context;
    public transient Pipeline parent;

    @Override
    public void detach() {
        Pipeline pipeline = parent;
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

    public ChildJob(Pipeline pipeline) {
        this(pipeline, pipeline != null ? pipeline.getContext() : null);
    }

    public ChildJob(Pipeline pipeline, ContextChain contextChain) {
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
