package app.core;

import android.net.Uri;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;

public final class RequestManager {
    public final MediaUtils client;

    public RequestManager(MediaUtils mediaUtils) {
        this.client = mediaUtils;
    }

    public ListenableFuture cancelRequest(CancelParams cancelParams) {
        Checks.paramNotNull(cancelParams, "request");
        throw null;
    }

    public ListenableFuture fetchConfig(ConfigParams configParams) {
        Checks.paramNotNull(configParams, "request");
        throw null;
    }

    public ListenableFuture flushQueue() {
        // The work runs in a coroutine launched on a scope from the default policy, so the caller
        // gets a ListenableFuture and does not block.
        return ProfileUtils.asListenableFuture(FormatSupport2.launchAsync(ArrayCopies.scopeOf(MediaDefaults.DEFAULT_POLICY), new LoadCoroutine(this, null, 1)));
    }

    public ListenableFuture reportAttribution(Uri uri, InputEvent inputEvent) {
        // Only the source uri is checked here; inputEvent is passed on as given.
        Checks.paramNotNull(uri, "attributionSource");
        return ProfileUtils.asListenableFuture(FormatSupport2.launchAsync(ArrayCopies.scopeOf(MediaDefaults.DEFAULT_POLICY), new AttributionTask(this, uri, inputEvent, null)));
    }

    public ListenableFuture reportTrigger(Uri uri) {
        Checks.paramNotNull(uri, "trigger");
        // This follows the same pattern as flushQueue, for a single trigger uri.
        return ProfileUtils.asListenableFuture(FormatSupport2.launchAsync(ArrayCopies.scopeOf(MediaDefaults.DEFAULT_POLICY), new TriggerTask(this, uri, null, 5)));
    }

    public ListenableFuture requestDeletion(AbstractTransition abstractTransition) {
        Checks.paramNotNull(abstractTransition, "deletionRequest");
        throw null;
    }

    public ListenableFuture submitRequest(SubmitParams submitParams) {
        Checks.paramNotNull(submitParams, "request");
        throw null;
    }
}
