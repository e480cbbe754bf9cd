package app.core;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import bg.orbit.tv.MainActivity;

import kotlin.Unit;

/**
 * Variants below 20 open subscription management, all the same call; 20 to 25 are settings rows.
 */
public final class ActivityTask implements ResultTask {
    public final int variant;
    public final MainActivity activity;
    public final PurchaseRestorer purchaseRestorer;

    @Override
    public final Object call() {
        switch (this.variant) {
            case 20:
                // Settings row "logos.channels": the channel logos sheet (folder, priority, refresh).
                new ScreenController2(this.activity).handleOperation(SettingsOperation.LOGOS);
                return Unit.INSTANCE;
            case 21:
                // Settings row "timeshift.storage": pick where the pause buffer is kept.
                this.activity.getStorageController().addForRole(MediaCategory.TIMESHIFT);
                return Unit.INSTANCE;
            case 22:
                // Settings row "subtitles.online": the subtitle account dialog.
                ((AccountDialogController) this.activity.accountDialogLazy.getValue()).show();
                return Unit.INSTANCE;
            case 23:
                // Settings row "permission.overlay": the system page that lets the app open itself.
                this.activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + this.activity.getPackageName())));
                return Unit.INSTANCE;
            case 25:
                // Settings row "permission.notifications": the app's notification settings page.
                NotificationSettings.openSettings(this.activity);
                return Unit.INSTANCE;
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

    /** Settings rows 20 to 25 (ScreenActionHandler): no purchase restorer. */
    public ActivityTask(int variant, MainActivity mainActivity) {
        this.variant = variant;
        this.activity = mainActivity;
        this.purchaseRestorer = null;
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
