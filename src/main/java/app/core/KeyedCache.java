package app.core;

import kotlin.jvm.functions.Function0;

/**
 * A value computed once per key: keySource gives the current key, valueFactory the value for it.
 * The holder keeps the last key and value and computes again only when the key changes.
 */
public final class KeyedCache {
    public final Function0 keySource;
    public final Function0 valueFactory;
    public Object cachedKey;
    public Object cachedValue;

    public KeyedCache(Function0 keySource, Function0 valueFactory) {
        this.keySource = keySource;
        this.valueFactory = valueFactory;
    }
}
