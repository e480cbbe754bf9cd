package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.Unit;

/**
 * Both variants make the same call, so the variant does not change behaviour.
 */
public final class ActivityTask implements ResultTask {
    public final int variant;
    public final MainActivity activity;
    public final PurchaseRestorer purchaseRestorer;

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0:
                ProviderUtils.openSubscriptionManagement(this.activity, this.purchaseRestorer);
                break;
            default:
                ProviderUtils.openSubscriptionManagement(this.activity, this.purchaseRestorer);
                break;
        }
        // Always returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }

    /**
     * The variant comes last here, unlike the field order.
     */
    public ActivityTask(MainActivity mainActivity, PurchaseRestorer purchaseRestorer, int i) {
        this.variant = i;
        this.activity = mainActivity;
        this.purchaseRestorer = purchaseRestorer;
    }
}
