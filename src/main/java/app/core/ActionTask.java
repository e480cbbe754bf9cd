/*
 * Runnable that picks one of three deferred actions by taskId, holding two untyped operands and a
 * boolean that run() casts differently per case. Case 0 forwards backup progress to a panel
 * together with a cancel callback. Case 1 completes a daily refresh job. Case 2 builds and shows
 * the action sheet for a catalog item on MainActivity. Any other taskId makes run() return without
 * doing anything.
 */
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

public final class ActionTask implements Runnable {
    public final int taskId;
    public final Object first;
    public final Object second;
    public final boolean flag;

    /**
     * Always selects case 1, so run() casts first to DailyRefreshJob and second to JobHandler2.
     */
    public ActionTask(DailyRefreshJob job, JobHandler2 handler, boolean z) {
        this.taskId = 1;
        this.first = job;
        this.second = handler;
        this.flag = z;
    }

    /**
     * Mind the argument order: obj becomes first, obj2 becomes second and i picks the case, so
     * callers must pass operands matching the casts in run().
     */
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
                BackupManager backupManager = (BackupManager) obj2;
                // Progress is dropped once the manager is closed or has no pending request, so a
                // late callback never reaches the panel; the callback handed over is bound to
                // cancelOperation on the same manager.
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
            case 2:
                MainActivity mainActivity = (MainActivity) obj2;
                CatalogItem catalogItem = (CatalogItem) obj;
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                // A destroyed activity gets no sheet, since the task can run after the screen is
                // gone.
                if (!mainActivity.isDestroyed()) {
                    WatchlistLabel toggleItem;
                    // flag true selects the remove-from-list label and false the add-to-list
                    // label; the WatchlistLabel boolean is true only for the add case.
                    if (z) {
                        toggleItem = new WatchlistLabel(R.string.media_details_remove_list, false);
                    } else {
                        toggleItem = new WatchlistLabel(R.string.media_details_add_list, true);
                    }
                    String title = catalogItem.getTitle();
                    ListBuilder createList = (ListBuilder) CollectionsKt.createListBuilder();
                    String string = mainActivity.getString(R.string.main_watch_b80553);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    EntryAction entryAction = new EntryAction(mainActivity, catalogItem);
                    createList.add(new Pair(string, entryAction));
                    // Download is offered only for single items that are not folders, not series,
                    // and whose sourceId does not start with folder:. Example: a movie gets Watch,
                    // Download and the list toggle, while a series gets only Watch and the toggle.
                    if (!catalogItem.isFolder() && catalogItem.getKind() != ItemType.SERIES) {
                        String sourceId = catalogItem.getSourceId();
                        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
                        if (!StringsKt.startsWith(sourceId, "folder:", false)) {
                            String string2 = mainActivity.getString(R.string.media_download);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            EntryAction entryAction2 = new EntryAction(mainActivity, catalogItem, 5);
                            createList.add(new Pair(string2, entryAction2));
                        }
                    }
                    DownloadLogger downloadLogger = MediaDownloadService.currentState;
                    // Download status is added only while MediaDownloadService holds a non-null
                    // current state.
                    if (MediaDownloadService.currentState != null) {
                        String string3 = mainActivity.getString(R.string.media_download_status);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                        MainActivityTask mainActivityTask = new MainActivityTask(15, mainActivity);
                        createList.add(new Pair(string3, mainActivityTask));
                    }
                    // The list toggle is added last, so the sheet reads Watch, Download, Download
                    // status, toggle, with skipped entries simply left out.
                    String string4 = mainActivity.getString(toggleItem.labelRes);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    ActionRunner4 actionRunner4 = new ActionRunner4(18, mainActivity, catalogItem, toggleItem);
                    createList.add(new Pair(string4, actionRunner4));
                    DeviceUtils.showSheet(mainActivity, title, CollectionsKt.build(createList), null, 0, null, null, null, null, null, null, null, null, 8188);
                    return;
                }
                return;
        }
    }
}
