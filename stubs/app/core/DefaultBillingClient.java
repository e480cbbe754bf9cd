package app.core;

import android.content.Context;

/**
 * The billing client that BillingClientConfig builds; see StoreClient.
 */
public class DefaultBillingClient extends StoreClient {
    public final MediaCodecHelper pendingPurchases;
    public final BillingClientConfig config;

    public DefaultBillingClient(MediaCodecHelper pendingPurchases, Context context, PurchaseUpdateHandler updateHandler, BillingClientConfig config) {
        super(context, updateHandler);
        this.pendingPurchases = pendingPurchases;
        this.config = config;
    }

    public DefaultBillingClient(MediaCodecHelper pendingPurchases, Context context, BillingClientConfig config) {
        this(pendingPurchases, context, null, config);
    }
}
