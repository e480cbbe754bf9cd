package app.core;

import com.google.common.base.Supplier;

/**
 * Guava Supplier sharing one instance whose get returns the value of a SupplierOfInstance wrapped
 * around a new ProviderModule.
 */
public final class LazyProvider implements Supplier {

    public static final LazyProvider instance = new LazyProvider();

    public final SupplierOfInstance holder;

    public LazyProvider() {
        ProviderModule provider = new ProviderModule();
        this.holder = new SupplierOfInstance(provider);
    }

    @Override
    public final Marker3 get() {
        // The cast throws ClassCastException if the held value is not a Marker3.
        return (Marker3) this.holder.value;
    }
}
