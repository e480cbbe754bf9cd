package app.core;

import android.content.Context;
import java.util.Objects;

/**
 * Google measurement's component base (its context and logger, and the release of the service's
 * batch uploader), as it stood in BaseChannel as type 13: a copy of the library's code that stays
 * out of the build with the other measurement copies.
 */
public abstract class MeasurementComponent implements ActivityHost {
    public final int type;
    public Object delegate;

    public MeasurementComponent(int i, Object obj) {
        this.type = i;
        this.delegate = obj;
    }

    @Override
    public MeasurementLogger getPlaybackState() {
        throw null;
    }

    /**
     * Type 13 only. batchUploader is checked for initialisation before its release is called.
     */
    public void releaseDelegate() {
        AppMeasurementService appMeasurementService = (AppMeasurementService) this.delegate;
        BatchUploader2 batchUploader2 = appMeasurementService.batchUploader;
        AppMeasurementService.checkInitialized(batchUploader2);
        batchUploader2.releaseDelegate();
    }

    @Override
    public Context getContext() {
        throw null;
    }

    public MeasurementComponent(AppMeasurementService appMeasurementService) {
        this.type = 13;
        // Fails fast here rather than on the first cast of delegate.
        Objects.requireNonNull(appMeasurementService);
        this.delegate = appMeasurementService;
    }
}
