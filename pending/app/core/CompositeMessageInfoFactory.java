package app.core;

/**
 * Protobuf-lite's composite message info factory (two factories asked in turn), as it stood in
 * DispatchHolder: a copy of the library's code that stays out of the build with the other protobuf
 * copies.
 */
public final class CompositeMessageInfoFactory implements ProviderRegistry2 {
    public final int kind;
    public Object source;

    public CompositeMessageInfoFactory(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final MessageLayout provide(Class cls) {
        // The first registry that supports cls wins, so index 0 takes precedence. When neither
        // supports it, the call throws.
        for (int i = 0; i < 2; i++) {
            ProviderRegistry2 ProviderRegistry2 = ((ProviderRegistry2[]) this.source)[i];
            if (ProviderRegistry2.supports(cls)) {
                return ProviderRegistry2.provide(cls);
            }
        }
        throw new UnsupportedOperationException(
                "No factory is available for message type: "
                        .concat(cls.getName()));
    }

    @Override
    public final boolean supports(Class cls) {
        // Only the first two registries are consulted. `source` must hold at least two, or the
        // loop throws an index exception.
        for (int i = 0; i < 2; i++) {
            if (((ProviderRegistry2[]) this.source)[i].supports(cls)) {
                return true;
            }
        }
        return false;
    }
}
