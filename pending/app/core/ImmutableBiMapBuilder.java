/*
 * Collects key-value pairs in the inherited ol storage and turns them into a Zh0. The t, u and v
 * overrides return this builder so calls can be chained.
 */
package app.core;

import java.util.Map;

public final class ImmutableBiMapBuilder extends ol {
    public ImmutableBiMapBuilder(int i) {
        super(i);
    }

    @Override
    public final ol t(Object obj, Object obj2) {
        super.t(obj, obj2);
        return this;
    }

    @Override
    public final ol u(Iterable iterable) {
        super.u(iterable);
        return this;
    }

    @Override
    public final ol v(Map map) {
        // The map must be a bL, because its entries come from bL.entrySet(); any other Map type
        // fails here with ClassCastException.
        u(((bL) map).entrySet());
        return this;
    }

    @Override
    public final Zh0 e() {
        int i = this.B;
        // When B is zero, the shared Zh0.I instance is returned instead of building a new Zh0.
        if (i == 0) {
            return Zh0.I;
        }
        Object[] objArr = (Object[]) this.C;
        return new Zh0(i, objArr);
    }

    @Override
    public final bL b() {
        // This builder does not support b(), and any call to it throws.
        throw new UnsupportedOperationException("Not supported for bimaps");
    }

    /**
     * Adds the pair through the same super.t call as t, but returns nothing.
     */
    public final void putWithoutCheck(Object obj, Object obj2) {
        super.t(obj, obj2);
    }
}
