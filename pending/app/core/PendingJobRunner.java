/*
 * Runs on the scheduler's worker and requeues the measurement triggers it captured. It first
 * checks the worker and does nothing below API 30. It then compares each trigger with the stored
 * per-source timestamps, queues the newer ones and finally flushes the queue.
 */
package app.core;

import android.os.Build;
import android.util.SparseArray;

import java.util.List;

public final /* synthetic */ class PendingJobRunner implements Runnable {
    public final /* synthetic */ MeasurementScheduler scheduler;
    public final /* synthetic */ List triggers;

    public /* synthetic */ PendingJobRunner(MeasurementScheduler measurementScheduler, List list) {
        this.scheduler = measurementScheduler;
        this.triggers = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MeasurementScheduler measurementScheduler = this.scheduler;
        measurementScheduler.checkWorker();
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        MeasurementPrefs measurementPrefs = ((MeasurementRuntime) measurementScheduler.host).prefs;
        MeasurementRuntime.ensureInitialized(measurementPrefs);
        SparseArray<Long> storedSources = measurementPrefs.storedSources();
        for (PendingTrigger pendingTrigger : (List<PendingTrigger>) this.triggers) {
            int i = pendingTrigger.source;
            // A trigger is queued when its source is unknown or the stored timestamp is strictly
            // older; e.g. a stored 100 keeps a trigger at 150 but drops one at 100 or 80.
            if (!storedSources.contains(i) || storedSources.get(i).longValue() < pendingTrigger.timestamp) {
                measurementScheduler.pendingTriggers().add(pendingTrigger);
            }
        }
        // The flush runs even when no trigger was queued.
        measurementScheduler.flushPending();
    }
}
