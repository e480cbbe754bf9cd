/*
 * Shared singleton that wraps a new QL0 in an Xx0 and returns that Xx0's A field, cast to PL0,
 * from get().
 */
package app.core;

public final class ProviderHolder implements Ux0 {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final Xx0 supplier;

    public ProviderHolder() {
        QL0 impl = new QL0();
        supplier = new Xx0(impl);
    }

    @Override
    public final PL0 get() {
        return (PL0) supplier.A;
    }
}
