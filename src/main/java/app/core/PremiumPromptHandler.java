/*
 * A Converter whose kind selects one step of a premium purchase flow; each step returns Unit. Kind
 * 0 receives an eligibility Boolean and, when it is true, asks the billing manager to check the
 * subscription, passing a kind-1 handler built from the same four collaborators. Kind 1 receives a
 * list and posts a UI-thread task for its first string. Any other kind handles an Outcome4 result:
 * on failure it first posts a billing task, then, if the activity is still alive, shows the
 * account options on success or an error sheet on failure.
 */
package app.core;

import kotlin.Unit;

import android.app.Activity;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class PremiumPromptHandler implements Converter {

    /**
     * 0 and 1 select their own cases, and every other value takes the default result-handling
     * branch.
     */
    public final int kind;

    /**
     * Cast to BillingManager in kind 0 and the default branch, so it must be one there.
     */
    public final PurchaseRestorer listener;

    public final MainActivity activity;

    public final AuthManager controller;

    public final EntitlementManager state;

    public PremiumPromptHandler(int i, MainActivity mainActivity, AuthManager authManager, PurchaseRestorer restorer, EntitlementManager entitlements) {
        this.kind = i;
        this.listener = restorer;
        this.activity = mainActivity;
        this.controller = authManager;
        this.state = entitlements;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.kind) {
            case 0:
                PurchaseRestorer restorer = this.listener;
                MainActivity mainActivity = this.activity;
                AuthManager authManager = this.controller;
                EntitlementManager entitlements = this.state;

                // Unboxing a null Boolean throws NullPointerException.
                boolean isEligible = (Boolean) obj;
                if (isEligible) {
                    // The four-argument constructor fixes kind to 1, so the subscription check's
                    // answer is handled by case 1.
                    PremiumPromptHandler handler = new PremiumPromptHandler(mainActivity, authManager, entitlements, restorer);

                    BillingManager billing = (BillingManager) restorer;
                    billing.checkSubscription(handler);
                }
                return Unit.INSTANCE;
            case 1:
                Activity activity = this.activity;
                AuthManager controller = this.controller;
                EntitlementManager state = this.state;
                PurchaseRestorer listener = this.listener;

                List list = (List) obj;
                // A null or empty list, or a null first element, ends the step with no task
                // posted.
                if (list != null) {
                    String str = (String) CollectionsKt.firstOrNull(list);
                    if (str != null) {
                        // runOnUiThread runs the task at once when already on the UI thread and
                        // posts it otherwise; the task gets the first string and kind 4.
                        activity.runOnUiThread(new TaskRunnable5(activity, controller, state, listener, str, 4));
                    }
                }
                return Unit.INSTANCE;
            default:
                PurchaseRestorer restorer2 = this.listener;
                MainActivity mainActivity2 = this.activity;
                AuthManager authManager2 = this.controller;
                EntitlementManager entitlements2 = this.state;

                Outcome4 result = (Outcome4) obj;
                // The billing task is posted before the liveness check, so it runs even when the
                // activity is finishing.
                if (result.value instanceof kotlin.Result.Failure) {
                    BillingManager billing2 = (BillingManager) restorer2;
                    billing2.mainHandler.post(new BillingTask(billing2, 1));
                }

                // A finishing or destroyed activity gets no sheet or dialog.
                if (mainActivity2.isFinishing() || mainActivity2.isDestroyed()) {
                    return Unit.INSTANCE;
                }

                if (!(result.value instanceof kotlin.Result.Failure)) {
                    // On success the account options are built from the entitlement manager's
                    // cached status.
                    ProviderUtils.showAccountOptions(mainActivity2, authManager2, entitlements2, restorer2, entitlements2.cached, null);

                    return Unit.INSTANCE;
                }

                // The failure sheet has the premium title, a single close action and the generic
                // server error message.
                String string = mainActivity2.getString(R.string.premium_title);
                String closeLabel = CoreUtils.getStringResource(string, "getString(...)", mainActivity2, R.string.main_close_75efa5, "getString(...)");
                ValueSupplier2 closeAction = new ValueSupplier2(1);
                DeviceUtils.showSheet(mainActivity2, string, CollectionsKt.listOf(new Pair(closeLabel, closeAction)), HttpUtils.serverErrorMessage(mainActivity2, "generic"), 0, null, null, null, null, null, null, null, null, 8184);
                return Unit.INSTANCE;
        }
    }

    /**
     * Its argument order differs from the five-argument constructor: here the restorer comes last
     * and kind is always 1.
     */
    public PremiumPromptHandler(MainActivity mainActivity, AuthManager authManager, EntitlementManager entitlements, PurchaseRestorer restorer) {
        this.kind = 1;
        this.activity = mainActivity;
        this.controller = authManager;
        this.state = entitlements;
        this.listener = restorer;
    }
}
