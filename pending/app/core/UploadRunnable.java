/*
 * Runnable that performs one of four measurement jobs on a record, chosen by kind. Kind 0 deletes
 * stored rows in bounded batches, may flush, and may trigger a client-side upload for the record's
 * app; kind 1 enqueues the record; kind 2 handles and then finishes it; any other kind only
 * handles it. Kinds 0 to 2 assert the main thread, refresh the policy, start the service if needed
 * and require a non-empty app id before working.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.text.TextUtils;
import com.google.common.base.Preconditions;

public final class UploadRunnable implements Runnable {
    // Selects which job this runnable performs.
    public final int kind;
    public final ParcelRecordB record;
    public final ServiceHolder holder;

    public UploadRunnable(ServiceHolder serviceHolder, ParcelRecordB parcelRecordB, int i) {
        this.kind = i;
        this.record = parcelRecordB;
        this.holder = serviceHolder;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ParcelRecordB parcelRecordB = this.record;
        ServiceHolder serviceHolder = this.holder;
        switch (i) {
            case 0: {
                serviceHolder.measurement.assertMainThread();
                MeasurementService service = serviceHolder.measurement;
                service.getPolicy().refresh();
                service.startIfNeeded();
                // Kotlin's checkNotNull throws if the record is null; the app id must then be
                // non-empty or checkArgument throws IllegalArgumentException.
                Intrinsics.checkNotNull(parcelRecordB);
                String appId = parcelRecordB.appId;
                Preconditions.checkArgument(!TextUtils.isEmpty(appId));
                // With the age cutoff on, batches are deleted with a null app id and a cutoff of
                // now minus MAX_AGE, up to MAX_DELETE_BATCHES times; the loop stops as soon as
                // deleteBatch returns false, so with a limit of 3 and false on the second call
                // only 2 calls run.
                if (service.getFlags().getBoolean(null, MeasurementFlags.USE_AGE_CUTOFF)) {
                    service.getClock().getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    int maxBatches = service.getFlags().getInt(null, MeasurementFlags.MAX_DELETE_BATCHES);
                    service.getFlags();
                    long cutoff = currentTimeMillis - ((Long) MeasurementFlags.MAX_AGE.get(null)).longValue();
                    int batchCount = 0;
                    while (batchCount < maxBatches && service.deleteBatch(cutoff, null)) {
                        batchCount++;
                    }
                } else {
                    // Otherwise batches are deleted for this app id with a cutoff of 0, up to
                    // DELETE_BATCH_LIMIT times.
                    service.getFlags();
                    long batchLimit = ((Integer) MeasurementFlags.DELETE_BATCH_LIMIT.get(null)).intValue();
                    int batchCount = 0;
                    while (batchCount < batchLimit && service.deleteBatch(0L, appId)) {
                        batchCount++;
                    }
                }
                // Pending data is flushed only after deletion and only when the flag is set, with
                // the policy refreshed first.
                if (service.getFlags().getBoolean(null, MeasurementFlags.FLUSH_AFTER_DELETE)) {
                    service.getPolicy().refresh();
                    service.flushPending();
                }
                UploadManager uploadManager = service.uploads;
                // The source type is parsed before the refresh; only type 2, for an app that is
                // not blocked, can trigger an upload.
                int type = HttpClient.parseType(parcelRecordB.sourceType);
                uploadManager.refresh();
                if (type == 2 && !UploadManager.isBlocked(appId)) {
                    Database database = uploadManager.holder.database;
                    MeasurementService.checkDatabase(database);
                    AppRecord record = database.findRecord(appId);
                    // An upload is triggered only for an existing, active record whose payload
                    // still has items, stamped with the current wall-clock time.
                    if (record != null && record.isActive() && !record.getPayload().getItems().isEmpty()) {
                        service.getLogger().infoSink.log(appId, "[sgtm] Going background, trigger client side upload. appId");
                        service.getClock().getClass();
                        service.triggerUpload(System.currentTimeMillis(), appId);
                        break;
                    }
                }
                break;
            }
            case 1: {
                serviceHolder.measurement.assertMainThread();
                MeasurementService service = serviceHolder.measurement;
                service.getPolicy().refresh();
                service.startIfNeeded();
                Preconditions.checkArgument(!TextUtils.isEmpty(parcelRecordB.appId));
                // Kind 1 only enqueues; the record is not handled here.
                service.enqueueJob(parcelRecordB);
                break;
            }
            case 2: {
                serviceHolder.measurement.assertMainThread();
                MeasurementService service = serviceHolder.measurement;
                service.getPolicy().refresh();
                service.startIfNeeded();
                Preconditions.checkArgument(!TextUtils.isEmpty(parcelRecordB.appId));
                // finishJob runs only after handleJob has returned for the same record.
                service.handleJob(parcelRecordB);
                service.finishJob(parcelRecordB);
                break;
            }
            default: {
                // This path asserts the main thread and handles the record without a policy
                // refresh, a service start or an app id check.
                MeasurementService service = serviceHolder.measurement;
                service.assertMainThread();
                service.handleJob(parcelRecordB);
                break;
            }
        }
    }
}
