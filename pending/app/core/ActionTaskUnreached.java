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
 * by JobRunner; task 0, the backup progress, is built by BackupStep, and task 2, a media entry's action sheet, by
 * MainActivity.showEntryMenu; they are in ActionTask): the dispatcher drain names
 * classes the app does not have, so it cannot compile and nothing could run it. Kept here as written,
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
