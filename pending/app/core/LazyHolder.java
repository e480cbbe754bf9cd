/*
 * Shared singleton Supplier whose get returns the instance held by a SupplierOfInstance built
 * around a DefaultSuppliedValue.
 */
package app.core;

import com.google.common.base.Supplier;

public final class LazyHolder implements Supplier {

    public static final LazyHolder INSTANCE = new LazyHolder();
    public final SupplierOfInstance supplier;

    public LazyHolder() {
        DefaultSuppliedValue initializer = new DefaultSuppliedValue();
        this.supplier = new SupplierOfInstance(initializer);
    }

    @Override
    public final Object get() {
        return (SuppliedValue) this.supplier.instance;
    }
}
