package app.core;

import bg.orbit.tv.MainActivity;

/**
 * The retry action of a premium check that got no answer: checks access for the feature again.
 */
public final class PremiumCheckRetry implements ResultTask {
    public final MainActivity activity;
    public final AuthManager auth;
    public final EntitlementManager entitlements;
    public final PurchaseRestorer billing;
    public final PremiumFeature feature;

    public PremiumCheckRetry(MainActivity activity, AuthManager auth, EntitlementManager entitlements, PurchaseRestorer billing, PremiumFeature feature) {
        this.activity = activity;
        this.auth = auth;
        this.entitlements = entitlements;
        this.billing = billing;
        this.feature = feature;
    }

    @Override
    public Object call() {
        ProviderUtils.startPremiumCheck(this.activity, this.auth, this.entitlements, this.billing, this.feature);
        return kotlin.Unit.INSTANCE;
    }
}
