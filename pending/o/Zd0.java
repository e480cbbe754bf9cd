/*
 * Builds an ae0 for each SW item from the held collaborators: the first constructor argument, a
 * Tc0 wrapping the second, a replaceable oH, the constant 1048576 and a value derived from a B8.
 * Methods b, a and c change nothing and just return this, so only d alters what later builds
 * receive.
 */
package o;

import androidx.media3.common.util.Assertions;

public final class Zd0 implements hZ {
    public final Tc0 b;
    public oH d;
    public final Ro a;
    public final int e = 1048576;
    public final B8 c = new B8();

    public Zd0(Ro dataSourceFactory, ar dataSourceFactory2) {
        Tc0 extractorsFactory = new Tc0(2, dataSourceFactory2);
        oH loadErrorHandlingPolicy = new oH(28);
        this.a = dataSourceFactory;
        this.b = extractorsFactory;
        this.d = loadErrorHandlingPolicy;
    }

    @Override
    public final hZ b() {
        return this;
    }

    @Override
    public final hZ a(boolean flag) {
        return this;
    }

    @Override
    public final hZ c(Cj0 provider) {
        return this;
    }

    @Override
    public final hZ d(oH policy) {
        // Null throws here instead of being replaced by a default policy, so callers must
        // construct and pass one.
        Assertions.checkStateNotNull(policy, "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
        this.d = policy;
        return this;
    }

    @Override
    public final vb e(SW item) {
        // Throws NullPointerException when item.b is null, before any ae0 is built.
        item.b.getClass();
        return new ae0(item, this.a, this.b, this.c.B(item), this.d, this.e, null);
    }
}
