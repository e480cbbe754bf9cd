/*
 * Defers building an object until get is called, then passes the stored class and loader to
 * SourceFactory.create; get does no caching, so each call repeats the create call.
 */
package app.core;

import com.google.common.base.Supplier;

public final class LazyFactory implements Supplier {
    public final int kind;
    public final Loader factory;
    public final Class type;

    public LazyFactory(Class type, Loader factory, int kind) {
        this.kind = kind;
        this.type = type;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Every kind currently builds the same thing, so kind does not change the result.
        switch (kind) {
            case 0:
                return SourceFactory.create(this.type, this.factory);
            case 1:
                return SourceFactory.create(this.type, this.factory);
            // Any kind other than 0 or 1 lands here.
            default:
                return SourceFactory.create(this.type, this.factory);
        }
    }
}
