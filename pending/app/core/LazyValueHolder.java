/*
 * A shared Supplier whose get returns the value field of a SupplierOfInstance built over a new
 * LazyValueFactory, cast to LazyValue.
 */
package app.core;

import com.google.common.base.Supplier;

public final class LazyValueHolder implements Supplier {
    public static final LazyValueHolder INSTANCE = new LazyValueHolder();
    public final SupplierOfInstance supplier = new SupplierOfInstance(new LazyValueFactory());

    public LazyValueHolder() {
    }

    @Override // app.core.Supplier2
    public final Object get() {
        return (LazyValue) this.supplier.value;
    }
}
