/*
 * Facade over a MediaUtils client that exposes request operations as Guava ListenableFutures. The
 * working methods each launch a coroutine task in a new scope built from
 * MediaDefaults.DEFAULT_POLICY. They adapt the resulting job to a ListenableFuture, so callers get
 * a future at once while the work runs asynchronously. Methods that take an argument first reject
 * null with a NullPointerException naming the parameter.
 */
package app.core;

import android.net.Uri;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;
import kotlin.jvm.internal.Intrinsics;

public final class RequestManager {
    public final MediaUtils client;

    public RequestManager(MediaUtils mediaUtils) {
        this.client = mediaUtils;
    }

    public ListenableFuture cancelRequest(CancelParams cancelParams) {
        Intrinsics.checkNotNullParameter(cancelParams, "request");
        throw null;
    }

    public ListenableFuture fetchConfig(ConfigParams configParams) {
        Intrinsics.checkNotNullParameter(configParams, "request");
        throw null;
    }

    public ListenableFuture flushQueue() {
        // Takes no argument; LoadCoroutine receives this manager and variant 1, in its own new
        // scope.
        return ProfileUtils.asListenableFuture(FormatSupport2.launchAsync(ArrayCopies.scopeOf(MediaDefaults.DEFAULT_POLICY), new LoadCoroutine(this, null, 1)));
    }

    public ListenableFuture reportAttribution(Uri uri, InputEvent inputEvent) {
        Intrinsics.checkNotNullParameter(uri, "attributionSource");
        // The input event may be null; only the attribution source Uri is null-checked.
        return ProfileUtils.asListenableFuture(FormatSupport2.launchAsync(ArrayCopies.scopeOf(MediaDefaults.DEFAULT_POLICY), new AttributionTask(this, uri, inputEvent, null)));
    }

    public ListenableFuture reportTrigger(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "trigger");
        return ProfileUtils.asListenableFuture(FormatSupport2.launchAsync(ArrayCopies.scopeOf(MediaDefaults.DEFAULT_POLICY), new TriggerTask(this, uri, null, 5)));
    }

    public ListenableFuture requestDeletion(AbstractTransition abstractTransition) {
        Intrinsics.checkNotNullParameter(abstractTransition, "deletionRequest");
        throw null;
    }

    public ListenableFuture submitRequest(SubmitParams submitParams) {
        Intrinsics.checkNotNullParameter(submitParams, "request");
        throw null;
    }
}
