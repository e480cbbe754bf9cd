/*
 * Forwards request failures to the measurement service and manages the install referrer. It checks
 * the store app's version, saves a referrer URL built from a bundle together with the time it was
 * saved, and uses that saved time to decide whether enough time has passed to request the
 * referrer. Both constructors set owner to the measurement service, one directly and one through a
 * service locator.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public final class ReferrerTracker implements LogCallback {
    public final AppMeasurementService owner;

    public ReferrerTracker(AppMeasurementService service) {
        this.owner = service;
    }

    @Override
    public void onFailure(String url, int statusCode, Throwable error, byte[] body, Map headers) {
        // Only the status code, the error and the body are passed on; the url and the headers are
        // dropped.
        this.owner.recordFailure(statusCode, error, body);
    }

    public boolean isPlayStoreCompatible() {
        AppMeasurementService service = this.owner;
        try {
            PackageHelper helper = PackageHelperFactory.create(service.context);
            // A null helper is logged and treated as incompatible, and so is any exception thrown
            // during the lookup.
            if (helper == null) {
                MeasurementLogger logger = service.logger;
                AppMeasurementService.checkInitialized(logger);
                logger.errorLog.warn("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            android.content.pm.PackageInfo info = helper.getPackageInfo2(128, "com.android.vending");
            // The installed store app's version code must be at least this fixed threshold for the
            // check to pass.
            return info.versionCode >= 80837300;
        } catch (Exception e) {
            MeasurementLogger logger = service.logger;
            AppMeasurementService.checkInitialized(logger);
            logger.errorLog.error(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
    }

    public void saveReferrerUrl(String path, Bundle bundle) {
        AppMeasurementService service = this.owner;
        BatchUploader2 uploader = service.batchUploader;
        ReferrerStore store = service.store;
        AppMeasurementService.checkInitialized(uploader);
        // The uploader is flushed before the opt-out check, so the flush happens even when nothing
        // is saved.
        uploader.flush();
        if (service.isOptedOut()) {
            return;
        }
        String uri = null;
        // Each bundle key becomes a query parameter whose value comes from getString; for path "p"
        // and key "a" holding "1", the result is "p?a=1". An empty bundle leaves uri null, and
        // nothing is stored.
        if (!bundle.isEmpty()) {
            Uri.Builder builder = new Uri.Builder();
            builder.path(path);
            Iterator it = bundle.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                builder.appendQueryParameter(key, bundle.getString(key));
            }
            uri = builder.build().toString();
        }
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        AppMeasurementService.checkStore(store);
        // The URL and the current wall-clock time are saved together, and the other checks read
        // that time.
        store.referrerUrl.set(uri);
        PersistentClock timestamp = store.referrerTimestamp;
        service.clock.getClass();
        timestamp.saveValue(System.currentTimeMillis());
    }

    public boolean shouldRequestReferrer() {
        if (!hasStoredReferrer()) {
            return false;
        }
        AppMeasurementService service = this.owner;
        service.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        ReferrerStore store = service.store;
        AppMeasurementService.checkStore(store);
        long timeout = store.referrerTimestamp.loadValue();
        // Returns true only when a referrer was saved and more than the configured timeout has
        // passed. For example, saved at 1000, now 5000 and a timeout of 3000 gives 4000 > 3000, so
        // the result is true.
        return currentTimeMillis - timeout > service.settings.getLong(null, FlagKeys.REFERRER_TIMEOUT);
    }

    public boolean hasStoredReferrer() {
        ReferrerStore store = this.owner.store;
        AppMeasurementService.checkStore(store);
        // A saved time of 0 or less counts as nothing stored.
        return store.referrerTimestamp.loadValue() > 0;
    }
    public ReferrerTracker(ServiceLocator locator) {
        this.owner = locator.measurement;
    }
}
