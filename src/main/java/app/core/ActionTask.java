package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.diagnostics.DailyRefreshJob;
import bg.orbit.tv.download.MediaDownloadService;

import java.util.LinkedHashSet;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;

/**
 * Runnable that picks its job by taskId. flag means something different in each branch.
 */
public final class ActionTask implements Runnable {
    public final int taskId;
    public final Object first;
    public final Object second;
    public final boolean flag;

    /**
     * Always runs the job-finishing branch, id 1.
     */
    public ActionTask(DailyRefreshJob job, JobHandler2 handler, boolean z) {
        this.taskId = 1;
        this.first = job;
        this.second = handler;
        this.flag = z;
    }

    public ActionTask(Object obj, boolean z, Object obj2, int i) {
        this.taskId = i;
        this.first = obj;
        this.flag = z;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        Object obj = this.second;
        boolean z = this.flag;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                // Progress is reported only while the manager is open with a request pending. Its
                // cancel action calls the manager's cancelOperation.
                BackupManager backupManager = (BackupManager) obj2;
                if (!backupManager.closed && backupManager.pendingRequest != null) {
                    BackupOperationPanel backupOperationPanel = backupManager.lifecycleObserver;
                    if (backupOperationPanel != null) {
                        backupOperationPanel.onRecoverableOperationProgress(z, (JobProgress) obj, new TaskRunnable7(0, backupManager, BackupManager.class, "cancelOperation", "cancelOperation()V", 0, 0, 10));
                    }
                    return;
                }
                return;
            case 1:
                ((DailyRefreshJob) obj2).finishJob((JobHandler2) obj, z);
                return;
        }
    }
}
