/*
 * Computes a value once, on the first getValue, using double-checked locking on the instance
 * itself, then serves the cached value without locking.
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy<T> implements LazyValue2, Serializable {
    /** Marks a value not built yet. */
    private static final Object UNINITIALIZED = new Object();

    public ResultTask initializer;
    /**
     * Volatile, so the unlocked fast read sees a fully published value.
     */
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(ResultTask initializer) {
        this.initializer = initializer;
        this.value = UNINITIALIZED;
        this.lock = this;
    }

    public final boolean isInitialized() {
        return this.value != UNINITIALIZED;
    }

    @Override // app.core.LazyValue2
    @SuppressWarnings("unchecked")
    public final T getValue() {
        Object objCall;
        Object obj = this.value;
        Object uninitialized = UNINITIALIZED;
        if (obj != uninitialized) {
            return (T) obj;
        }
        // double-checked: run the initializer once, then drop it
        synchronized (this.lock) {
            objCall = this.value;
            if (objCall == uninitialized) {
                ResultTask initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                // If the initializer throws, value stays unset and the initializer is kept, so a
                // later call retries.
                objCall = initializer.call();
                this.value = objCall;
                // Dropping the initializer releases whatever it references.
                this.initializer = null;
            }
        }
        return (T) objCall;
    }

    @Override
    public final String toString() {
        // Does not trigger initialization.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
