/*
 * Supplier for shared config: get returns the instance held by a SupplierOfInstance that wraps a
 * MeasurementFlags created in the constructor.
 */
package app.core;

import com.google.common.base.Supplier;

public final class ConfigSupplier implements Supplier {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();
    public final SupplierOfInstance delegate;

    public ConfigSupplier() {
        final MeasurementFlags m = new MeasurementFlags();
        delegate = new SupplierOfInstance(m);
    }

    @Override
    public final Object get() {
        return delegate.instance;
    }
}
