/*
 * Immutable holder that bundles a model function, an input future, execution options and a caller
 * context for one call.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class CallContext {
    public final IndexedTask model;
    public final SuspendingFuture inputs;
    public final ExecOptions options;
    public final ContextChain callerContext;

    public CallContext(Function2 modelFn, SuspendingFuture candidateStream, ExecOptions options, ContextChain callerContext) {
        // Only callerContext is null-checked, and a null there throws before any field is set.
        Intrinsics.checkNotNullParameter(callerContext, "callerContext");
        // The cast throws ClassCastException unless the Function2 passed in is also an
        // IndexedTask.
        this.model = (IndexedTask) modelFn;
        this.inputs = candidateStream;
        this.options = options;
        this.callerContext = callerContext;
    }
}
