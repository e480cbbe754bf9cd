/*
 * ElementKey that pairs a base key with a converter.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedKey implements ElementKey {
    public final Converter mapper;
    public final ElementKey baseKey;

    public WrappedKey(ElementKey baseKey, Converter mapper) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.mapper = mapper;
        // Unwraps one level so a WrappedKey never holds another WrappedKey as its base. For
        // example, wrapping W(k, f) with g gives base k and mapper g, and f is dropped. Only
        // baseKey is checked for null.
        this.baseKey = baseKey instanceof WrappedKey ? ((WrappedKey) baseKey).baseKey : baseKey;
    }
}
