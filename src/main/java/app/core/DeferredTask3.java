/*
 * Deferred step that forwards a finished purchase's token to AuthManager's io executor as a
 * Receipt, together with a CallbackRouter built from the same activity, managers and token. It
 * runs only while the activity is alive and the auth version still equals the generation captured
 * when the task was built. run() has only a default branch, so every variant takes that path. The
 * seven-argument constructor fills the same fields in a different order.
 */
package app.core;

import android.app.Activity;

import bg.orbit.tv.MainActivity;

import java.util.concurrent.CancellationException;


import kotlin.ResultKt;

public final class DeferredTask3 implements Runnable {
    // Selects which of the four tasks this instance runs.
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final long generation;
    public final Object fifth;

    public DeferredTask3(CancellableScope cancellableScope, AutoCloseable autoCloseable, Object obj, Object obj2, long j, Object obj3, int i) {
        this.variant = i;
        this.first = cancellableScope;
        this.second = autoCloseable;
        this.third = obj;
        this.fourth = obj2;
        this.generation = j;
        this.fifth = obj3;
    }

    @Override
    public final void run() {
        Object objM;
        switch (this.variant) {
            default:
                Activity activity = (MainActivity) this.first;
                AuthManager authManager = (AuthManager) this.second;
                long j4 = this.generation;
                EntitlementManager entitlementManager = (EntitlementManager) this.third;
                PurchaseRestorer purchaseRestorer = (PurchaseRestorer) this.fourth;
                PurchaseResult purchaseResult = (PurchaseResult) this.fifth;
                // If the activity is finishing or destroyed, or authManager.version has moved past
                // generation, the task returns and the purchase result is dropped.
                if (!activity.isFinishing() && !activity.isDestroyed() && authManager.version == j4) {
                    // fifth is cast to PurchaseDone here, so this path expects a completed
                    // purchase that carries its token.
                    String str = ((PurchaseDone) purchaseResult).purchaseToken;
                    Receipt tokenRequest = new Receipt(str);
                    CallbackRouter callbackRouter = new CallbackRouter(activity, authManager, entitlementManager, purchaseRestorer, str, 8);
                    // The current version is read again and passed to AsyncTask along with the
                    // manager, receipt and router.
                    long j5 = authManager.version;
                    authManager.ioExecutor.execute(new AsyncTask(1, j5, authManager, tokenRequest, callbackRouter));
                }
                return;
        }
    }

    /**
     * Fixes the variant at 3 and records generation, the auth version at scheduling time that
     * run() compares against.
     */
    public DeferredTask3(MainActivity mainActivity, AuthManager authManager, long j, EntitlementManager entitlementManager, PurchaseRestorer purchaseRestorer, PurchaseResult purchaseResult) {
        this.variant = 3;
        this.first = mainActivity;
        this.second = authManager;
        this.generation = j;
        this.third = entitlementManager;
        this.fourth = purchaseRestorer;
        this.fifth = purchaseResult;
    }
}
