package app.core;

import bg.orbit.tv.MainActivity;

/**
 * Shows what became of a store purchase, on the UI thread, unless the screen is gone or the
 * account changed since the purchase began: a completed purchase is claimed for the account
 * (DeferredTask3), a pending one and a failure each get their sheet, and a purchase the viewer
 * cancelled gets nothing.
 */
public final class PurchaseResultHandler {
    public final SignedIn account;
    public final MainActivity activity;
    public final EntitlementManager entitlements;
    public final long version;
    public final AuthManager auth;
    public final PurchaseRestorer billing;

    public PurchaseResultHandler(SignedIn account, MainActivity activity, EntitlementManager entitlements, long version, AuthManager auth, PurchaseRestorer billing) {
        this.account = account;
        this.activity = activity;
        this.entitlements = entitlements;
        this.version = version;
        this.auth = auth;
        this.billing = billing;
    }

    public final void onResult(PurchaseResult outcome) {
        MainActivity activity = this.activity;
        if (outcome instanceof PurchaseDone) {
            activity.runOnUiThread(new DeferredTask3(activity, this.auth, this.version, this.entitlements, this.billing, outcome));
        } else if (outcome instanceof EmptyTarget) {
            activity.runOnUiThread(new MainActivityTask2(6, activity));
        } else if (!(outcome instanceof FailedResult && ((FailedResult) outcome).userCancelled)) {
            activity.runOnUiThread(new MainActivityTask2(7, activity));
        }
    }
}
