/*
 * Turns a purchase-update callback into either the completion of a waiting purchase request or a
 * notification to the service listener. It does nothing once the manager is disposed. Under the
 * mutex it takes the waiting PurchaseCallback. If one is usable, the response code and the
 * purchase matching its product id are mapped to a PurchaseResult and passed to mutex.complete.
 * Otherwise, a successful update that holds any purchase whose state is not 4 calls
 * serviceListener at most once.
 */
package app.core;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

public final class PurchaseUpdateHandler {
    public final BillingManager state;

    public PurchaseUpdateHandler(BillingManager state) {
        this.state = state;
    }

    public final void handlePurchaseResult(ResponseStatus result, List list) {
        BillingManager manager = this.state;
        Intrinsics.checkNotNullParameter(result, "result");
        if (manager.disposed) {
            return;
        }
        MutexLock mutex = manager.mutex;
        PurchaseCallback pending;
        Integer integer = null;

        synchronized (mutex) {
            pending = (PurchaseCallback) mutex.pending;
            // The waiting callback is used only while the mutex is locked and not closed; in any
            // other case the update is treated as one with no waiting request.
            if (pending != null && (!mutex.locked || mutex.closed)) {
                pending = null;
            }
        }
        if (pending != null) {
            PurchaseResult outcome;
            int responseCode = result.responseCode;
            // Code 0 is success. Code 1 yields a FailedResult flagged true, and any other nonzero
            // code yields one flagged false.
            if (responseCode != 0) {
                if (responseCode != 1) {
                    outcome = new FailedResult(responseCode, false);
                }
                else {
                    outcome = new FailedResult(responseCode, true);
                }
            }
            else {
                PurchaseData purchase;
                if (list != null) {
                    Iterator it = list.iterator();
                    Object found;
                    while (true) {
                        if (!it.hasNext()) {
                            found = null;
                            break;
                        }
                        found = it.next();
                        // Takes the first purchase whose product ids include the waiting product;
                        // a null or empty list leaves no match.
                        if (((PurchaseData) found).getProductIds().contains(pending.productId)) {
                            break;
                        }
                    }
                    purchase = (PurchaseData) found;
                }
                else {
                    purchase = null;
                }
                if (purchase != null) {
                    // A missing purchaseState reads as 1. Any state other than 4 leads to
                    // completion with a token, and state 4 leads to EmptyTarget.
                    if (purchase.parsed.optInt("purchaseState", 1) != 4) {
                        integer = 1;
                    }
                    else {
                        integer = 2;
                    }
                }
                // A success with no matching purchase completes the request as FailedResult(6,
                // false).
                if (integer == null || integer != 1) {
                    if (integer == null || integer != 2) {
                        outcome = new FailedResult(6, false);
                    }
                    else {
                        outcome = EmptyTarget.INSTANCE;
                    }
                }
                else {
                    JSONObject obj4 = purchase.parsed;
                    // The token is read from "token", falling back to "purchaseToken", and
                    // optString yields an empty string when both keys are absent.
                    String token = obj4.optString("token", obj4.optString("purchaseToken"));
                    Intrinsics.checkNotNullExpressionValue(token, "getPurchaseToken(...)");
                    outcome = new PurchaseDone(token);
                }
            }
            mutex.complete(pending, outcome);
            return;
        }
        if (result.responseCode == 0) {
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
            if (!list.isEmpty()) {
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    // Stops at the first purchase whose state is not 4, so the listener is called
                    // at most once per update; without a listener the update is dropped.
                    if (((PurchaseData) it2.next()).parsed.optInt("purchaseState", 1) != 4) {
                        ActionRunner3 listener = manager.serviceListener;
                        if (listener != null) {
                            listener.call();
                            return;
                        }

                        return;
                    }
                }
            }
        }
    }
}
