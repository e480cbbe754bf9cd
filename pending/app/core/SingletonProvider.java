/*
 * Supplier whose get returns the ProvidedService held in the value field of a SupplierOfInstance.
 * That holder wraps a new ProvidedServiceFactory created for each SingletonProvider, and INSTANCE
 * is one static such provider.
 */
package app.core;

import com.google.common.base.Supplier;

public final class SingletonProvider implements Supplier {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
    public final SupplierOfInstance lazyHolder;

    public SingletonProvider() {
        ProvidedServiceFactory factory = new ProvidedServiceFactory();
        lazyHolder = new SupplierOfInstance(factory);
    }

    @Override
    public final Object get() {
        return (ProvidedService) this.lazyHolder.value;
    }
}
