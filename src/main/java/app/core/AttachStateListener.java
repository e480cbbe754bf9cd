/*
 * Ties an AccountViewController's subscriptions to whether its view is attached to a window.
 * Attaching adds the controller's result handler to the AuthManager listeners, adds its deferred
 * task to the EntitlementManager listeners when there is one, then renders. Detaching removes both
 * in the same order and cancels the controller's pending ticker post on its Handler. The two
 * callbacks are symmetric, so each attach needs a matching detach or the handlers stay registered.
 */
package app.core;

import android.os.Handler;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Supplies the listeners, handler and ticker; the casts below assume its fields hold exactly
     * these types.
     */
    public final AccountViewController holder;

    public AttachStateListener(AccountViewController accountViewController) {
        this.holder = accountViewController;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        AccountViewController accountViewController = this.holder;
        ((AuthManager) accountViewController.accountOrHolders).listeners.add((ResultHandler) accountViewController.observerOrEnabledHolders);
        EntitlementManager entitlementManager = (EntitlementManager) accountViewController.entitlementsOrPeriodMap;
        // Entitlements are optional: with no manager, or a manager with no listener list, only the
        // auth listener is registered.
        if (entitlementManager != null) {
            CopyOnWriteArrayList copyOnWriteArrayList = entitlementManager.listeners;
            if (copyOnWriteArrayList != null) {
                copyOnWriteArrayList.add((DeferredTask2) accountViewController.deferredTaskOrAnalytics);
            }
        }
        // Runs after both registrations, so the view draws its current state as soon as it is
        // attached.
        accountViewController.renderState();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        AccountViewController accountViewController = this.holder;
        ((AuthManager) accountViewController.accountOrHolders).listeners.remove((ResultHandler) accountViewController.observerOrEnabledHolders);
        EntitlementManager entitlementManager = (EntitlementManager) accountViewController.entitlementsOrPeriodMap;
        if (entitlementManager != null) {
            CopyOnWriteArrayList copyOnWriteArrayList = entitlementManager.listeners;
            if (copyOnWriteArrayList != null) {
                copyOnWriteArrayList.remove((DeferredTask2) accountViewController.deferredTaskOrAnalytics);
            }
        }
        ((Handler) accountViewController.handlerOrPlaybackOrder).removeCallbacks((TaskDispatcher) accountViewController.tickerOrTransferObserver);
    }
}
