/*
 * Wraps a ValueFactory so that its get() result is computed at most once and then cached.
 * provider() builds the wrapper with value set to the UNINITIALIZED sentinel, and returns a
 * factory that already is a DoubleCheckProvider as it is. get() reads value without locking and
 * takes the monitor only while the sentinel is still there.
 */
package app.core;

public final class DoubleCheckProvider implements Provider4 {
    /**
     * Sentinel that no factory result can equal, so a null result is cached like any other.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile ValueFactory delegate;
    public volatile Object value;

    public static Provider4 provider(ValueFactory factory) {
        if ((Object) factory instanceof DoubleCheckProvider) {
            return factory;
        }
        DoubleCheckProvider doubleCheck = new DoubleCheckProvider();
        doubleCheck.value = UNINITIALIZED;
        doubleCheck.delegate = factory;
        return doubleCheck;
    }

    @Override
    public final Object get() {
        Object result = this.value;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                // Re-read under the lock because another thread may have filled value after the
                // unlocked check.
                result = this.value;
                if (result == uninitialized) {
                    result = this.delegate.get();
                    // The monitor is reentrant, so if the delegate called back into this get() on
                    // the same thread, value may already be set here; an equal result is accepted,
                    // a different one throws.
                    Object current = this.value;
                    if (current != uninitialized && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.value = result;
                    // The delegate is dropped once value holds a result, since later calls no
                    // longer reach it.
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
