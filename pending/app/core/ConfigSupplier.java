package app.core;

public final class ConfigSupplier implements Supplier2 {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();
    public final Lazy2 delegate;

    public ConfigSupplier() {
        final MeasurementFlags m = new MeasurementFlags();
        delegate = new Lazy2(m);
    }

    @Override
    public final Object get() {
        return delegate.instance;
    }
}
