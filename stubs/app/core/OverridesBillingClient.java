package app.core;

import android.content.Context;

/**
 * The billing client built when the app's metadata turns on the store's billing overrides for
 * testing; it answers as DefaultBillingClient does.
 */
public final class OverridesBillingClient extends DefaultBillingClient {
    public OverridesBillingClient(MediaCodecHelper pendingPurchases, Context context, PurchaseUpdateHandler updateHandler, BillingClientConfig config) {
        super(pendingPurchases, context, updateHandler, config);
    }

    public OverridesBillingClient(MediaCodecHelper pendingPurchases, Context context, BillingClientConfig config) {
        super(pendingPurchases, context, config);
    }
}
