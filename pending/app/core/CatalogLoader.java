/*
 * Runs as a ResultTask: it reads the owner's loader, takes the current list from the supplier and
 * returns the loader's resolveUris result for the request query's uri.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CatalogLoader extends BaseCallback implements ResultTask {
    public final CatalogOwner owner;
    public final ListSupplier source;
    public final SignInRequest request;

    public CatalogLoader(CatalogOwner owner, ListSupplier source, SignInRequest request) {
        super(0);
        this.owner = owner;
        this.source = source;
        this.request = request;
    }

	@Override
	public final Object call() {
        MiscUtils loader = this.owner.loader;

        // Fails with an exception if the owner has no loader when call runs.
        Intrinsics.checkNotNull(loader);
        List list = this.source.get();
        return loader.resolveUris(this.request.query.uri, list);
    }
}
