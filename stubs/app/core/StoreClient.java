// Stand-in for Google Play Billing's client (the app's copy of BillingClientImpl), which talks to
// the Play Store's billing service. No Play Store can be had here, so by default the client never
// connects: every call answers BILLING_UNAVAILABLE (3), the store reports no purchases, and premium
// from the store stays unpaid. Nothing in the app can make it answer otherwise. Only a test's own
// call to offer() opens the store: it then connects and lists the offered subscriptions, but no
// payment is ever made here, so every purchase stays pending (purchaseState 4) and is never paid.
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import kotlin.collections.EmptyList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreClient {
    public final Context context;
    public final PurchaseUpdateHandler updateHandler;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    /** The subscriptions a test offered, by product id; empty while the store is unavailable. */
    private static final LinkedHashMap<String, String> offered = new LinkedHashMap<>();
    /** The purchases started here, each one pending: the store never takes a payment. */
    private static final List<PurchaseData> purchases = new ArrayList<>();

    /**
     * For a test only: the store connects and offers this subscription at priceMicros in currency,
     * renewed every billingPeriod (ISO 8601, "P1M"). Purchases of it stay pending and unpaid.
     */
    public static synchronized void offer(String productId, long priceMicros, String currency, String billingPeriod) throws JSONException {
        JSONObject phase = new JSONObject().put("priceAmountMicros", priceMicros).put("billingPeriod", billingPeriod)
                .put("formattedPrice", String.format(Locale.US, "%s %.2f", currency, priceMicros / 1000000d));
        JSONObject offer = new JSONObject().put("offerIdToken", productId + ":" + billingPeriod)
                .put("pricingPhases", new JSONArray().put(phase));
        offered.put(productId, new JSONObject().put("productId", productId).put("type", "subs")
                .put("subscriptionOfferDetails", new JSONArray().put(offer)).toString());
    }

    /** For a test only: the store is unavailable again and forgets its purchases. */
    public static synchronized void close() {
        offered.clear();
        purchases.clear();
    }

    public StoreClient(Context context, PurchaseUpdateHandler updateHandler) {
        this.context = context;
        this.updateHandler = updateHandler;
    }

    private static ResponseStatus result(int code, String message) {
        ResponseStatus status = new ResponseStatus();
        status.responseCode = code;
        status.debugMessage = message;
        return status;
    }

    private static ResponseStatus unavailable() {
        return result(3, "Billing service unavailable on device.");
    }

    public final synchronized ExecutorService executor() {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        return this.executor;
    }

    public final ResponseStatus serviceTimeoutResult() {
        return result(-3, "Timeout communicating with service");
    }

    public final void logResult(int call, int reason, ResponseStatus result) {
        Log.w("BillingClient", "call " + call + " reason " + reason + ": " + result);
    }

    private static synchronized boolean open() {
        return !offered.isEmpty();
    }

    public void startConnection(BillingStateListener listener) {
        listener.onResult(open() ? result(0, "") : unavailable());
    }

    public void queryProductDetails(MultiWrapper2 params, TaggedDispatcher listener) {
        if (!open()) {
            listener.onProductDetailsResponse(unavailable(), EmptyList.INSTANCE);
            return;
        }
        ArrayList<ProductInfo> products = new ArrayList<>();
        try {
            synchronized (StoreClient.class) {
                for (Object product : (List) params.delegate) {
                    String json = offered.get(((NameHolder) product).name);
                    if (json != null) {
                        products.add(new ProductInfo(json));
                    }
                }
            }
        } catch (JSONException e) {
            listener.onProductDetailsResponse(result(6, e.getMessage()), EmptyList.INSTANCE);
            return;
        }
        listener.onProductDetailsResponse(result(0, ""), products);
    }

    /**
     * Opens the store's purchase screen for the first product; the purchase it gives back is
     * pending (4) and carries the account id, and is told to updateHandler after this returns.
     */
    public ResponseStatus launchBillingFlow(Activity activity, FlowParams params) {
        if (!open()) {
            return unavailable();
        }
        ProductInfo product = ((TokenRecord) params.productDetailsList.get(0)).payload;
        PurchaseData purchase;
        try {
            JSONObject json = new JSONObject().put("productIds", new JSONArray().put(product.productId))
                    .put("purchaseToken", UUID.randomUUID().toString()).put("purchaseState", 4)
                    .put("purchaseTime", System.currentTimeMillis()).put("obfuscatedAccountId", params.accountId);
            purchase = new PurchaseData(json.toString(), "");
        } catch (JSONException e) {
            return result(6, e.getMessage());
        }
        synchronized (StoreClient.class) {
            purchases.add(purchase);
        }
        this.handler.post(() -> this.updateHandler.handlePurchaseResult(result(0, ""), java.util.Collections.singletonList(purchase)));
        return result(0, "");
    }

    public void queryPurchases(TaskRouter listener) {
        if (!open()) {
            listener.onPurchasesUpdated(unavailable(), EmptyList.INSTANCE);
            return;
        }
        ArrayList<PurchaseData> held;
        synchronized (StoreClient.class) {
            held = new ArrayList<>(purchases);
        }
        listener.onPurchasesUpdated(result(0, ""), held);
    }

    /**
     * Runs task on executor; when it has not finished within timeoutMillis it is cancelled and
     * onTimeout runs on handler. Null when the executor refuses the task.
     */
    public static Future submitAsync(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        Future future;
        try {
            future = executor.submit(task);
        } catch (RuntimeException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95d));
        return future;
    }
}
