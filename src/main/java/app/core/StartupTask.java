/*
 * Deferred task that starts the premium flow on a MainActivity, using the account, entitlement,
 * restore, feature, offer and sign-in objects captured at construction. The fields are typed
 * Object and cast back in call, so the constructor's assignments must line up with those casts.
 * The only constructor shown sets kind to 1.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.Unit;

public final class StartupTask implements ResultTask {

    public final int kind;

    public final Object first;

    public final Object fifth;

    public final Object fourth;

    public final Object second;

    public final Object sixth;

    public final Object target;

    public final Object third;


    @Override
    public final Object call() {
        // The switch has only a default branch, so every kind runs the premium flow.
        switch (this.kind) {
            // Kind 0, which only DelayedPlayTask creates (and nothing creates that), is kept in
            // StartupTaskUnreached with its constructor.
            default:
                MainActivity host = (MainActivity) this.target;
                AuthManager accountManager = (AuthManager) this.first;
                EntitlementManager premiumManager = (EntitlementManager) this.second;
                PurchaseRestorer restorer = (PurchaseRestorer) this.third;
                PremiumFeature blockedFeature = (PremiumFeature) this.fourth;
                PremiumOffer offer = (PremiumOffer) this.fifth;
                SignedIn signedIn = (SignedIn) this.sixth;
                // Only the sign-in's id field is passed on, or null when no sign-in was given; the
                // final argument is always null.
                String str = signedIn != null ? signedIn.obfuscatedId : null;
                ProviderUtils.startPremiumFlow(host, accountManager, premiumManager, restorer, blockedFeature, offer, str, null);
                return Unit.INSTANCE;
        }
    }

    public StartupTask(MainActivity owner, AuthManager accountManager, EntitlementManager premiumManager, PurchaseRestorer restorer, PremiumFeature feature, PremiumOffer offer, SignedIn event) {
        this.kind = 1;
        this.target = owner;
        this.first = accountManager;
        this.second = premiumManager;
        this.third = restorer;
        this.fourth = feature;
        this.fifth = offer;
        this.sixth = event;
    }
}
