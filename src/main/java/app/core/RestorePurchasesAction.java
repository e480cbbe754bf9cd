package app.core;

import bg.orbit.tv.MainActivity;

/**
 * The premium sheet's restore action: restores the store purchases of the account.
 */
public final class RestorePurchasesAction implements ResultTask {
    public final int kind;
    public final MainActivity activity;
    public final AuthManager auth;
    public final PurchaseRestorer billing;
    public final EntitlementManager entitlements;

    public RestorePurchasesAction(int kind, MainActivity activity, AuthManager auth, PurchaseRestorer billing, EntitlementManager entitlements) {
        this.kind = kind;
        this.activity = activity;
        this.auth = auth;
        this.billing = billing;
        this.entitlements = entitlements;
    }

    @Override
    public Object call() {
        ProviderUtils.startRestore(this.activity, this.auth, this.entitlements, this.billing);
        return kotlin.Unit.INSTANCE;
    }
}
