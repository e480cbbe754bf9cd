/*
 * Empty element of a context chain: combining it with another context returns that context, asking
 * it for a key's handle gives null, and folding returns the initial value untouched.
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements ContextChain, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    public final ContextChain combine(ContextChain context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    public final ContextChain withElement(ElementKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Whatever the key, the result is this same empty instance.
        return this;
    }

    public final Object fold(Object initial, Function2 operation) {
        return initial;
    }

    public final KeyedItem createHandle(ElementKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    public final int hashCode() {
        return 0;
    }

    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
