// Stand-in for Google Play Billing's client (the app's copy of BillingClientImpl), which talks to
// the Play Store's billing service. No Play Store can be had here, so the client never connects:
// every call answers BILLING_UNAVAILABLE (3), the store reports no purchases, and premium from
// the store stays unpaid. Nothing in the app can make it answer otherwise.
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import kotlin.collections.EmptyList;

public class StoreClient {
    public final Context context;
    public final PurchaseUpdateHandler updateHandler;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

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

    public void startConnection(BillingStateListener listener) {
        listener.onResult(unavailable());
    }

    public void queryProductDetails(MultiWrapper2 params, TaggedDispatcher listener) {
        listener.onProductDetailsResponse(unavailable(), EmptyList.INSTANCE);
    }

    public ResponseStatus launchBillingFlow(Activity activity, FlowParams params) {
        return unavailable();
    }

    public void queryPurchases(TaskRouter listener) {
        listener.onPurchasesUpdated(unavailable(), EmptyList.INSTANCE);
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
