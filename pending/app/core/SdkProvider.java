/*
 * Supplies a CatalogSource whose behaviour is fixed by the int given to the constructor. Kind 1
 * holds a LockedCache as its delegate, and every other kind holds a MediaCodecHelper built with
 * 11. Both getName and getItems switch on the same kind field, so it must not change after
 * construction.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import app.core.RJ;

public final class SdkProvider implements CatalogSource {
    public final int kind;
    public final RJ delegate;

    @Override // app.core.CatalogSource
    public final String getName() {
        // Only kind 0 has a name. Any other kind, including 1, throws
        // UnsupportedOperationException.
        switch (this.kind) {
            case 0:
                return "2.0.99";
            default:
                throw new UnsupportedOperationException();
        }
    }

    public SdkProvider(int i) {
        this.kind = i;
        if (i != 1) {
            this.delegate = new MediaCodecHelper(11);
            new ConcurrentHashMap();
        } else {
            this.delegate = new LockedCache();
            new ConcurrentHashMap();
            new ThreadLocal();
            new MapThreadLocal();
        }
    }

    @Override // app.core.CatalogSource
    public final RJ getItems() {
        switch (this.kind) {
            case 0:
                return (MediaCodecHelper) this.delegate;
            default:
                return (LockedCache) this.delegate;
        }
    }
}
