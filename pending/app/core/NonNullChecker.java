/*
 * Coroutine wrapper over a continuation whose checkNotNull throws on null and otherwise returns
 * the value unchanged.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

public final class NonNullChecker extends RestrictedCoroutine {
    public NonNullChecker(Continuation pipeline) {
        super(pipeline);
    }

    @Override
    public final Object checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
        return value;
    }
}
