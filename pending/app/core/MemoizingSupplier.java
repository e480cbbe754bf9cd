/*
 * Computes a value lazily from a wrapped Supplier and caches it. After the first get, the delegate
 * is replaced by the UNSET sentinel, and that sentinel marks the value as ready.
 */
package app.core;

import com.google.common.base.Supplier;

public final class MemoizingSupplier implements Supplier {
    public static final UnsetSupplier UNSET = new UnsetSupplier(5);
    public volatile Supplier delegate;
    public final Object lock;
    public Object value;

    @Override
    public final Object get() {
        final Supplier delegateInitialized = delegate;

        Supplier sup = UNSET;
        if (delegateInitialized != sup) {

            // The volatile read above skips the lock once the value is set. The second check under
            // the lock stops a racing thread from calling the delegate twice.
            synchronized (lock) {

                if (delegate != sup) {

                    Object obj = delegate.get();

                    value = obj;

                    // Written after value, so any thread that reads UNSET through the volatile
                    // field also sees value.
                    delegate = sup;
                    return obj;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object obj = delegate;

        return "Suppliers.memoize(" + (obj == UNSET
                ? "<supplier that returned " + value + ">"
                : obj) + ")";
    }

    public MemoizingSupplier(final Supplier supplier) {
        lock = new Object();
        supplier.getClass();
        delegate = supplier;
    }
}
