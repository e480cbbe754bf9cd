package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Google measurement's app receiver (the triggers and batches available broadcasts), as it stood
 * in AppBroadcastReceiver as type 5: a copy of the library's code that stays out of the build with
 * the other measurement copies.
 */
public final class MeasurementAppReceiver extends BroadcastReceiver {
    public final Object target;
    public final int type;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.type) {
            default:
                AppMeasurementService service = (AppMeasurementService) this.target;
                // A null intent or a null action only logs a warning.
                if (intent == null) {
                    MeasurementLogger logger = service.logger;
                    AppMeasurementService.requireInitialized(logger);
                    logger.warning.log("App receiver called with null intent");
                } else {
                    String action = intent.getAction();
                    if (action == null) {
                        MeasurementLogger logger = service.logger;
                        AppMeasurementService.requireInitialized(logger);
                        logger.warning.log("App receiver called with null action");
                    } else {
                        switch (action) {
                            case "com.google.android.gms.measurement.TRIGGERS_AVAILABLE":
                                // preload runs on every triggers broadcast, but the upload task is
                                // queued only when the flag is enabled.
                                PlaybackSettingsHolder.preload();
                                if (!service.config.isEnabled(null, FlagKeys.TRIGGERS_FLAG)) {
                                    return;
                                } else {
                                    MeasurementLogger logger = service.logger;
                                    AppMeasurementService.requireInitialized(logger);
                                    logger.verbose.log("App receiver notified triggers are available");
                                    BatchUploader2 uploader = service.scheduler;
                                    AppMeasurementService.requireInitialized(uploader);
                                    uploader.execute(new UploadTask(4, service));
                                    return;
                                }
                            case "com.google.android.gms.measurement.BATCHES_AVAILABLE": {
                                MeasurementLogger logger = service.logger;
                                AppMeasurementService.requireInitialized(logger);
                                logger.verbose.log("[sgtm] App Receiver notified batches are available");
                                BatchUploader2 uploader = service.scheduler;
                                AppMeasurementService.requireInitialized(uploader);
                                uploader.execute(new UploadTask(3, this));
                                return;
                            }
                        }
                        // Only unknown actions reach this point, because both known actions return
                        // earlier.
                        MeasurementLogger logger = service.logger;
                        AppMeasurementService.requireInitialized(logger);
                        logger.warning.log("App receiver called with unknown action");
                    }
                }
                break;
        }
    }

    public MeasurementAppReceiver(AppMeasurementService z) {
        this.type = 5;
        this.target = z;
    }
}
