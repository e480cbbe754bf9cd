/*
 * Continues a purchase-restore flow in two stages that share the same context objects. In mode 0,
 * convert gets a Boolean. False posts a UiRetryTask to the UI thread, and true builds a mode-1
 * callback with the same context and passes it to BillingManager.checkSubscription. In mode 1,
 * convert gets a token list. Without force it posts a RestoreTask. With force, a null list posts a
 * retry, and otherwise each token becomes a Receipt and the entitlement load runs on the
 * EntitlementManager's lane.
 */
package app.core;

import android.os.Handler;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * The constructor fixes the mode. The first constructor gives mode 0, which takes a Boolean. The
 * second gives mode 1, which takes a list of purchase tokens. convert always returns Unit.INSTANCE.
 */
public final class UiResultCallback implements Converter {
    /**
     * Set by the constructor, 0 for the first and 1 for the second, and selects the branch in
     * convert.
     */
    public final int mode;
    public final MainActivity activity;
    public final PurchaseRestorer source;
    public final BooleanHolder store;
    public final Handler handler;
    public final Wrapper listener;
    public final PanelState repository;
    public final AuthManager request;
    public final long timeout;
    /**
     * Used in mode 1 only. False hands the tokens straight to RestoreTask, and true loads
     * entitlements first.
     */
    public final boolean force;
    public final EntitlementManager worker;

    public UiResultCallback(MainActivity activity, PurchaseRestorer source, BooleanHolder store, Handler handler, Wrapper listener, PanelState repository, AuthManager request, long timeout, boolean force, EntitlementManager worker) {
        this.mode = 0;
        this.activity = activity;
        this.source = source;
        this.store = store;
        this.handler = handler;
        this.listener = listener;
        this.repository = repository;
        this.request = request;
        this.timeout = timeout;
        this.force = force;
        this.worker = worker;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.mode) {
            case 0:
                // Unboxing means a null input throws NullPointerException here.
                boolean booleanValue = (Boolean) obj;
                MainActivity mainActivity = this.activity;
                PurchaseRestorer purchaseRestorer = this.source;
                BooleanHolder booleanHolder = this.store;
                Handler handler = this.handler;
                Wrapper wrapper = this.listener;
                PanelState panelState = this.repository;
                AuthManager authManager = this.request;
                long j = this.timeout;
                if (!booleanValue) {
                    mainActivity.runOnUiThread(new UiRetryTask(purchaseRestorer, mainActivity, booleanHolder, handler, wrapper, panelState, authManager, j, 2));
                    break;
                } else {
                    // Built with the second constructor, so the new callback runs in mode 1 and
                    // its convert expects a List.
                    UiResultCallback callback = new UiResultCallback(this.force, mainActivity, this.worker, j, authManager, purchaseRestorer, booleanHolder, handler, wrapper, panelState);
                    // Assumes source is a BillingManager; any other PurchaseRestorer throws
                    // ClassCastException.
                    BillingManager billing = (BillingManager) purchaseRestorer;
                    billing.checkSubscription(callback);
                    return Unit.INSTANCE;
                }
            default:
                List list = (List) obj;
                boolean z = this.force;
                MainActivity mainActivity2 = this.activity;
                EntitlementManager entitlementManager = this.worker;
                long j2 = this.timeout;
                AuthManager authManager2 = this.request;
                PurchaseRestorer purchaseRestorer2 = this.source;
                BooleanHolder booleanHolder2 = this.store;
                Handler handler2 = this.handler;
                Wrapper wrapper2 = this.listener;
                PanelState panelState2 = this.repository;
                // Without force the raw list goes to RestoreTask unchanged, and it may be null.
                if (!z) {
                    mainActivity2.runOnUiThread(new RestoreTask(j2, handler2, mainActivity2, list, authManager2, purchaseRestorer2, entitlementManager, booleanHolder2, wrapper2, panelState2));
                    break;
                } else if (list == null) {
                    mainActivity2.runOnUiThread(new UiRetryTask(booleanHolder2, mainActivity2, authManager2, j2, purchaseRestorer2, handler2, wrapper2, panelState2));
                    break;
                } else {
                    // Presized to the list's size. Three tokens give three Receipts in the same
                    // order.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        String purchaseToken = (String) it.next();
                        Receipt stored = new Receipt(purchaseToken);
                        arrayList.add(stored);
                    }
                    PremiumRestoreAction callback2 = new PremiumRestoreAction(j2, handler2, mainActivity2, list, authManager2, purchaseRestorer2, entitlementManager, booleanHolder2, wrapper2, panelState2);
                    // The load runs on the lane executor, not the UI thread. PremiumRestoreAction
                    // gets the original token list rather than the Receipts.
                    entitlementManager.lane.execute(new DispatchTask9(4, new EntitlementLoadTask(entitlementManager, arrayList, j2, 2), entitlementManager, callback2));
                    return Unit.INSTANCE;
                }
        }
        // Reached by every branch that breaks instead of returning early.
        return Unit.INSTANCE;
    }

    public UiResultCallback(boolean z, MainActivity activity, EntitlementManager worker, long timeout, AuthManager request, PurchaseRestorer source, BooleanHolder store, Handler handler, Wrapper listener, PanelState repository) {
        this.mode = 1;
        this.force = z;
        this.activity = activity;
        this.worker = worker;
        this.timeout = timeout;
        this.request = request;
        this.source = source;
        this.store = store;
        this.handler = handler;
        this.listener = listener;
        this.repository = repository;
    }
}
