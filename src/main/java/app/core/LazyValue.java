/*
 * Memoizes a Guava Supplier. The first get runs the delegate once under a private lock and caches
 * the result. Later gets read the cache without locking.
 */
package app.core;

import java.io.Serializable;

import static java.util.Objects.requireNonNull;
import com.google.common.base.Supplier;

public final class LazyValue<T> implements Supplier<T>, Serializable {
    public final Supplier<T> delegate;
    /**
     * Written last inside the lock, after cached, so a thread that reads true here also sees the
     * cached value.
     */
    public transient volatile boolean initialized;
    // "cached" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
    public transient T cached;

    public LazyValue(Supplier<T> delegate) {
        this.delegate = requireNonNull(delegate);
    }

    @Override
    public T get() {
        // A 2-field variant of Double Checked Locking.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    // A null result is cached like any other, because the flag marks completion
                    // instead of a null check, and the delegate is not called again.
                    T t = delegate.get();
                    cached = t;
                    initialized = true;
                    return t;
                }
            }
        }
        return cached;
    }

    @Override
    public String toString() {
        // Only reads state, so printing never triggers the delegate.
        return new StringBuilder()
                .append("Suppliers.memoize(")
                .append(initialized ? ("<supplier that returned " + cached + ">") : delegate).append(")")
                .toString();
    }

    public final transient Object lock = new Object();
}
