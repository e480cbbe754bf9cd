/*
 * Starts a catalog load for a collection and request. It first cancels any job still pending on
 * the browse resource, clears the pending value and the resource's finished flag, and restarts the
 * scoped loader in the given scope when shouldReload says so. It then asks the loader to load.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SyncRequestHandler implements TriFunction {

    public final CatalogScope scope;
    public final Wrapper requests;
    public final Wrapper pending;
    public final BrowseResource resource;
    public final CacheResult cacheResult;

    public SyncRequestHandler(final BrowseResource resource, final CacheResult cacheResult, final CatalogScope scope, final Wrapper pending, final Wrapper requests) {
        this.resource = resource;
        this.pending = pending;
        this.requests = requests;
        this.scope = scope;
        this.cacheResult = cacheResult;
    }

    @Override
    public final Object handle(final Object collectionArg, final Object requestArg, final Object forceArg) {
        final MediaFrame mediaFrame = (MediaFrame)collectionArg;
        final CatalogRequest catalogRequest = (CatalogRequest)requestArg;
        final boolean force = (boolean)forceArg;
        Intrinsics.checkNotNullParameter(mediaFrame, "collection");
        Intrinsics.checkNotNullParameter(catalogRequest, "request");
        // The previous job is cancelled before a new load begins, so two loads do not run side by
        // side.
        final Cancellable job = this.resource.pendingJob;
        if (job != null) {
            job.cancel();
        }
        this.pending.value = null;
        this.resource.finished = false;
        // When this is true the loader is started with 4 in scope before load is called on it.
        final boolean reload = ResultUtils.shouldReload(mediaFrame);
        // The loader is read from the wrapper at each use, and the load is forced when either the
        // caller's flag or cacheResult.forceRefresh is set.
        final Wrapper requestsRef = this.requests;
        if (reload) {
            ScopedLoader.start((ScopedLoader)requestsRef.value, this.scope, 4);
        }
        ((ScopedLoader)requestsRef.value).load(mediaFrame, catalogRequest, force || this.cacheResult.forceRefresh);
        return Unit.INSTANCE;
    }
}
