package app.core;

public final class LazyValueHolder implements Supplier2 {
    public static final LazyValueHolder INSTANCE = new LazyValueHolder();
    public final Lazy2 supplier = new Lazy2(new LazyValueFactory());

    public LazyValueHolder() {
    }

    @Override // app.core.Supplier2
    public final Object get() {
        return (LazyValue) this.supplier.value;
    }
}
