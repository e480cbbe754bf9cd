/*
 * Continuation base that allows only an empty context. The constructor accepts a null parent but
 * rejects one whose context is anything other than EmptyContext, and getContext always reports
 * EmptyContext.
 */
package app.core;

import kotlin.coroutines.Continuation;

public abstract class RestrictedCoroutine extends ContinuationBase {


    public RestrictedCoroutine(Continuation p0) {
        super(p0);
        boolean bl = true;
        if (p0 != null && p0.getContext() != EmptyContext.INSTANCE) {
            bl = false;
        }
        if (!bl) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public final ContextChain getContext() {
        return EmptyContext.INSTANCE;
    }
}
