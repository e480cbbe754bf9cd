/*
 * Holds either a tooltip's window pieces or any seven objects passed to the seven-argument
 * constructor, and reacts to a failed catalog request. The Context constructor inflates a tooltip
 * layout and fills window layout params. onRequestFailed reads the same seven fields as a browse
 * resource, a cached load state, and wrapped slots for the view, the loader, a saved snapshot and
 * a pending request. Depending on that state, a failure is ignored, restores a saved snapshot,
 * steps up to a parent folder, arms one retry, or shows the error on the screen.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.Iterator;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class TooltipPopup implements EventSource {
	/**
	 * The fields are typed as Object so the same slots serve both constructors; onRequestFailed
	 * casts each one, so it only runs on an instance built with the objects it expects.
	 */
	public final Object context;
	public final Object contentView;
	public final Object layoutParams;
	public final Object anchorRect;
	public final Object location;
	public final Object screenLocation;
	public final Object messageView;

	/**
	 * Stores the seven objects as given, with no checks. onRequestFailed needs context to be a
	 * BrowseResource, anchorRect a CacheResult and the other five to be Wrapper instances.
	 */
	public TooltipPopup(final Object context, final Object contentView, final Object messageView, final Object layoutParams, final Object anchorRect, final Object location, final Object screenLocation) {
        this.context = context;
        this.contentView = contentView;
        this.messageView = messageView;
        this.layoutParams = layoutParams;
        this.anchorRect = anchorRect;
        this.location = location;
        this.screenLocation = screenLocation;
    }

	/**
	 * Builds a tooltip view with a fresh rect and two two-element location arrays, then gives the
	 * window params fixed values for title, package, type, size, format, animation and flags.
	 */
	public TooltipPopup(final Context context) {
        this.layoutParams = new WindowManager.LayoutParams();
        this.anchorRect = new Rect();
        this.location = new int[2];
        this.screenLocation = new int[2];
        this.context = context;
        // The layout is inflated with a null root, so the root view's own layout params from the
        // file are not applied.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        // The layout must contain a view with id message that is a TextView, or this cast fails.
        this.messageView = (TextView) ((View)this.contentView).findViewById(R.id.message);
        ((WindowManager.LayoutParams)this.layoutParams).setTitle(TooltipPopup.class.getSimpleName());
        ((WindowManager.LayoutParams)this.layoutParams).packageName = context.getPackageName();
        ((WindowManager.LayoutParams)this.layoutParams).type = 1002;
        ((WindowManager.LayoutParams)this.layoutParams).width = -2;
        ((WindowManager.LayoutParams)this.layoutParams).height = -2;
        ((WindowManager.LayoutParams)this.layoutParams).format = -3;
        ((WindowManager.LayoutParams)this.layoutParams).windowAnimations = R.style.Animation_AppCompat_Tooltip;
        ((WindowManager.LayoutParams)this.layoutParams).flags = 24;
    }

	/**
	 * Handles a failed request for scope. A null request can restore a saved snapshot or end a
	 * pending retry; a non-null request can trigger the folder-gone handling.
	 */
	public void onRequestFailed(Scope scope, Request request, Throwable error) {
        Wrapper screenRef   = (Wrapper) screenLocation;
        Wrapper locationRef = (Wrapper) location;
        Wrapper ceRef       = (Wrapper) layoutParams;
        CacheResult cacheResult      = (CacheResult) anchorRect;
        Wrapper viewRef     = (Wrapper) contentView;
        Intrinsics.checkNotNullParameter(scope, "scope");
        BrowseResource resource = (BrowseResource) context;
        Activity activity = resource.activity;
        Activity hostActivity = resource.activity;
        // A destroyed activity gets no UI updates, so the failure is dropped here.
        if (activity.isDestroyed()) {
            return;
        }
        Object initialView = viewRef.value;
        if (initialView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        // A hidden screen also ignores the failure and leaves the cached state untouched.
        if (!((CatalogScreen) initialView).isVisibleScreen()) {
            return;
        }
        // Loading, error and retry are cleared before any branch sets a new error, so an earlier
        // message does not carry over.
        cacheResult.isLoading = false;
        cacheResult.error     = null;
        cacheResult.retry     = false;
        // Only a null request ends a pending retry.
        if (request == null) {
            resource.retryPending = false;
        }
        CatalogBrowseSnapshot snapshot = (CatalogBrowseSnapshot) ceRef.value;
        // A snapshot saved by the retry branch below is restored once: the slot is cleared, the
        // snapshot is applied to the screen, and its collection is reloaded with the snapshot's
        // request.
        if (request == null && snapshot != null) {
            Request collection = snapshot.collection;
            if (!collection.isEmpty()) {
                ceRef.value = null;
                Object restoredView = viewRef.value;
                if (restoredView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                ((CatalogScreen) restoredView).applySnapshot(snapshot);
                Object requestsValue = locationRef.value;
                if (requestsValue == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("requests");
                    throw null;
                }
                ScopedLoader loader = (ScopedLoader) requestsValue;
                if (collection == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                loader.load(collection, snapshot.request, false);
                return;
            }
        }
        // With a null request, a screen that still shows a non-empty collection keeps it, and
        // nothing is reported.
        if (request == null) {
            Object currentView = viewRef.value;
            if (currentView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            if (!((CatalogScreen) currentView).buildSnapshot(scope).collection.isEmpty()) {
                return;
            }
        }
        Object viewValue = viewRef.value;
        if (viewValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        // current is compared with the failed request, and pending is the request remembered by an
        // earlier retry.
        CatalogBrowseSnapshot current = ((CatalogScreen) viewValue).buildSnapshot(scope);
        Request pending = (Request) screenRef.value;
        // Walk the cause chain, at most eight throwables deep
        Iterator iterator = gp0.O(gp0.M(error, new IndexedFunction(18)), 8).iterator();
        Marker unit;
        Object outcome;
        while (true) {
            boolean hasNext = iterator.hasNext();
            unit = Marker.INSTANCE;
            if (!hasNext) {
                outcome = null;
                break;
            }
            Throwable cause = (Throwable) iterator.next();
            // Only the first cause with this provider exception type and message decides the
            // outcome; other causes are skipped, and no match leaves outcome null.
            if (cause instanceof ProviderException
                    && Intrinsics.areEqual(cause.getMessage(), "provider.media_server.folder_gone")) {
                // For example, a folder request that is the screen's current collection fails as
                // gone. If dropping the first item of the snapshot leaves a parent snapshot, the
                // screen moves up to that parent.
                if (request instanceof FolderRequest && Intrinsics.areEqual(current.collection, request)) {
                    CatalogBrowseSnapshot parentSnapshot = ListingQuery.withoutFirstItem(current);
                    if (parentSnapshot != null) {
                        outcome = new UpNode(parentSnapshot);
                        break;
                    }
                    // With no parent, a request that is not yet pending gets one retry. If the
                    // same request fails again while pending, the outcome is null and the error is
                    // shown.
                    if (!request.equals(pending)) {
                        outcome = unit;
                        break;
                    }
                }
                outcome = null;
                break;
            }
        }
        // Going up records the error message in the cached state, shows the parent snapshot and
        // loads its collection when it has one.
        if (outcome instanceof UpNode) {
            cacheResult.error = ErrorMessages.getErrorMessage(hostActivity, error);
            Object screenValue = viewRef.value;
            if (screenValue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            CatalogScreen screen = (CatalogScreen) screenValue;
            CatalogBrowseSnapshot target = ((UpNode) outcome).parent;
            screen.applySnapshot(target);
            Request collection = target.collection;
            if (collection != null) {
                Object loaderValue = locationRef.value;
                if (loaderValue == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("requests");
                    throw null;
                }
                ((ScopedLoader) loaderValue).load(collection, target.request, false);
            }
            return;
        }
        // The retry branch remembers the request as pending and saves the current snapshot, which
        // the null-request path above restores. It then restarts the loader for scope.
        if (Intrinsics.areEqual(outcome, unit)) {
            cacheResult.error = ErrorMessages.getErrorMessage(hostActivity, error);
            screenRef.value = request;
            Object screenValue = viewRef.value;
            if (screenValue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            ceRef.value = ((CatalogScreen) screenValue).buildSnapshot(scope);
            resource.retryPending = true;
            Object loaderValue = locationRef.value;
            if (loaderValue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("requests");
                throw null;
            }
            ScopedLoader.start((ScopedLoader) loaderValue, scope, 2);
            return;
        }
        if (outcome != null) {
            throw new FormattedException(false);
        }
        // Every remaining case, including a non-folder request or no matching cause, shows the
        // error on the screen instead of recording it in the cached state.
        Object screenValue = viewRef.value;
        if (screenValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        ((CatalogScreen) screenValue).showError(ErrorMessages.getErrorMessage(hostActivity, error));
    }
}
