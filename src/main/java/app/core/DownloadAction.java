/*
 * Performs one of two update actions for MainActivity as a ResultTask, chosen by mode, and returns
 * Unit either way. Mode 0 runs the update of the offered version through the settings'
 * UpdateChecker and publishes its progress as states; any other mode asks the activity to request
 * install permission for the offer.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadAction implements ResultTask {
    public final int mode;
    public final MainActivity activity;
    public final UpdateOffer offer;

    public DownloadAction(MainActivity mainActivity, UpdateOffer updateOffer, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.offer = updateOffer;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                UpdateOffer updateOffer = this.offer;
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                UpdateChecker updateChecker = mainActivity.getSettings().getUpdateChecker();
                Intrinsics.checkNotNullParameter(updateOffer, "offer");
                // The checking flag lets only one caller run at a time; if it is already set, the
                // call returns at once without publishing anything.
                if (updateChecker.checking.compareAndSet(false, true)) {
                    try {
                        updateChecker.publishState(new DownloadingState(0));
                        UpdateState state;
                        try {
                            Installer installer = updateChecker.installer;
                            ProgressConsumer progressConsumer = new ProgressConsumer(0, updateChecker);
                            ((ApkUpdater) installer).update(updateOffer, progressConsumer);
                            // The offer is cached only after update returns without throwing.
                            updateChecker.cachedInfo = updateOffer;
                            state = DownloadedState.INSTANCE;
                        } catch (Exception e) {
                            // Any exception from update is recorded with the offer's version code
                            // and published as UpdateFailedState instead of being thrown.
                            updateChecker.scheduleUpdate(InstallOutcome.DOWNLOAD_FAILED, updateOffer.versionCode);
                            state = UpdateFailedState.INSTANCE;
                        }
                        updateChecker.publishState(state);
                        return Unit.INSTANCE;
                    } finally {
                        // Cleared in finally so a throw from publishState cannot leave later calls
                        // locked out.
                        updateChecker.checking.set(false);
                    }
                } else {
                    return Unit.INSTANCE;
                }
            default:
                MainActivity mainActivity2 = this.activity;
                UpdateOffer offer22 = this.offer;
                LinkedHashSet linkedHashSet2 = MainActivity.preserveKeys;
                mainActivity2.requestInstallPermission(offer22);
                return Unit.INSTANCE;
        }
    }
}
