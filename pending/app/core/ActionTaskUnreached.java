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
 * ActionTask's tasks that no code in the app creates (only task 1, the daily refresh job's finish, is built,
 * by JobRunner; task 0, the backup progress, is built by BackupStep and is in ActionTask): task 2 (a media entry's action sheet) and the dispatcher drain name
 * classes the app does not have, so they cannot compile and nothing could run them. Kept here as written,
 * out of the build.
 */
final class ActionTaskUnreached {
    int taskId;
    Object first;
    Object second;
    boolean flag;

    public final void run() {
        int i = this.taskId;
        Object obj = this.second;
        boolean z = this.flag;
        Object obj2 = this.first;
        switch (i) {
            case 2:
                // Builds the entry's action sheet unless the activity is already destroyed. flag
                // true means the entry is already in the list, so removing is offered.
                MainActivity mainActivity = (MainActivity) obj2;
                MediaEntry2 mediaEntry2 = (MediaEntry2) obj;
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                if (!mainActivity.isDestroyed()) {
                    ToggleItem toggleItem;
                    if (z) {
                        toggleItem = new ToggleItem(R.string.media_details_remove_list, false);
                    } else {
                        toggleItem = new ToggleItem(R.string.media_details_add_list, true);
                    }
                    String title = mediaEntry2.getTitle();
                    ListBuilder createList = (ListBuilder) CollectionsKt.createListBuilder();
                    String string = mainActivity.getString(R.string.main_watch_b80553);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    EntryAction entryAction = new EntryAction(mainActivity, mediaEntry2);
                    createList.add(new Pair(string, entryAction));
                    // Download is offered only for entries that are not folders or series and
                    // whose sourceId does not start with "folder:".
                    if (!mediaEntry2.isFolder() && mediaEntry2.getKind() != ItemType.SERIES) {
                        String sourceId = mediaEntry2.getSourceId();
                        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
                        if (!StringsKt.startsWith(sourceId, "folder:", false)) {
                            String string2 = mainActivity.getString(R.string.media_download);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            EntryAction entryAction2 = new EntryAction(mainActivity, mediaEntry2, 5);
                            createList.add(new Pair(string2, entryAction2));
                        }
                    }
                    DownloadLogger downloadLogger = MediaDownloadService.currentState;
                    // The status item appears only while a download state exists.
                    if (MediaDownloadService.currentState != null) {
                        String string3 = mainActivity.getString(R.string.media_download_status);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                        MainActivityTask mainActivityTask = new MainActivityTask(15, mainActivity);
                        createList.add(new Pair(string3, mainActivityTask));
                    }
                    String string4 = mainActivity.getString(toggleItem.labelRes);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    ActionRunner4 actionRunner4 = new ActionRunner4(18, mainActivity, mediaEntry2, toggleItem);
                    createList.add(new Pair(string4, actionRunner4));
                    DeviceUtils.showSheet(mainActivity, title, CollectionsKt.build(createList), null, 0, null, null, null, null, null, null, null, null, 8188);
                    return;
                }
                return;
            default:
                // When the dispatcher is closed and flag is true, the task is dropped.
                Dispatcher3 dispatcher3 = (Dispatcher3) obj2;
                ActionTask9 actionTask9 = (ActionTask9) obj;
                try {
                    synchronized (dispatcher3.lock) {
                        if (dispatcher3.closed && z) {
                            return;
                        }
                    }
                    // run everything queued before, then the given task
                    while (true) {
                        // The lock is held only while polling, so tasks run outside it. An
                        // Exception stops the draining and goes to onError, and tasks not yet
                        // polled stay queued.
                        ActionTask9 actionTask92;
                        synchronized (dispatcher3.lock) {
                            actionTask92 = (ActionTask9) dispatcher3.queue.poll();
                        }
                        if (actionTask92 == null) {
                            actionTask9.run();
                            return;
                        }
                        actionTask92.run();
                    }
                } catch (Exception e) {
                    dispatcher3.onError(e);
                    return;
                }
        }
    }
}
