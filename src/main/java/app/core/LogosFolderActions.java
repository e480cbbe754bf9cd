/*
 * Callbacks for a PriorityLoader's logos settings, with one class whose kind picks the behavior.
 * Each kind returns Unit.INSTANCE. Kind 0 takes a possibly null LogoFolder and shows the logos
 * sheet. Kind 1 reschedules the loader after a success, and kind 2 shows a not-saved toast and
 * reschedules after a failure. Kinds 3 and 5 start loading a folder reference on the loader's
 * executor, with a kind-6 instance as error handler. Kind 4 and any other kind show a
 * folder-unavailable sheet for a Throwable.
 */
package app.core;

import android.widget.Toast;

import bg.orbit.tv.R;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class LogosFolderActions implements Converter {
    public final int kind;
    public final PriorityLoader owner;

    public LogosFolderActions(PriorityLoader priorityLoader, int i) {
        this.kind = i;
        this.owner = priorityLoader;
    }

    @Override // app.core.Converter
    public final Object convert(Object obj) {
        switch (this.kind) {
            case 0: {
                PriorityLoader priorityLoader = this.owner;
                LogoFolder logoFolder = (LogoFolder) obj;
                ActionContext activity = priorityLoader.actionContext;
                String folderLabel;
                // The folder's label, with getFolder().getPath() appended, is joined using " / "
                // and no length limit. A null folder shows the logos_folder_none text instead.
                if (logoFolder == null || (folderLabel = CollectionsKt.joinToString(CollectionsKt.plus(CollectionsKt.listOf(logoFolder.getLabel()), logoFolder.getFolder().getPath()), " / ", "", "", -1, "...", null)) == null) {
                    folderLabel = priorityLoader.getString5(R.string.logos_folder_none);
                }
                String folderText = priorityLoader.getString5(R.string.logos_folder, folderLabel);
                SyncTask folderTask = new SyncTask(priorityLoader, 1);
                Pair folderItem = new Pair(folderText, folderTask);
                // The priority row names the current logo priority through priorityLabel.
                String priorityText = priorityLoader.getString5(R.string.logos_priority, priorityLoader.priorityLabel(priorityLoader.logoPreferences.getLogoPriority()));
                SyncTask priorityTask = new SyncTask(priorityLoader, 2);
                Pair priorityItem = new Pair(priorityText, priorityTask);
                String refreshText = priorityLoader.getString5(R.string.logos_refresh);
                SyncTask refreshTask = new SyncTask(priorityLoader, 3);
                // The three fixed rows come in the order folder, priority, refresh, and each is
                // paired with a SyncTask of a different kind.
                List items = CollectionsKt.listOf(new Pair[]{folderItem, priorityItem, new Pair(refreshText, refreshTask)});
                List extraItems;
                // The remove row is added only when a folder is set, after the fixed rows.
                if (logoFolder != null) {
                    String removeText = priorityLoader.getString5(R.string.logos_remove_folder);
                    SyncTask removeTask = new SyncTask(priorityLoader, 4);
                    extraItems = CollectionsKt.listOf(new Pair(removeText, removeTask));
                } else {
                    extraItems = EmptyList.INSTANCE;
                }
                DeviceUtils.showSheetForResource(activity, R.string.logos_title, CollectionsKt.plus(items, extraItems), priorityLoader.getString5(R.string.logos_help), null, null, null, 504);
                break;
            }
            case 1: {
                PriorityLoader priorityLoader = this.owner;
                Intrinsics.checkNotNullParameter((Unit) obj, "");
                // Kind 1 only requires the Unit to be non-null before rescheduling.
                priorityLoader.schedule();
                break;
            }
            case 2: {
                PriorityLoader priorityLoader = this.owner;
                Intrinsics.checkNotNullParameter((Throwable) obj, "");
                // Duration 1 is Toast.LENGTH_LONG. The loader is rescheduled even though saving
                // failed.
                Toast.makeText(priorityLoader.actionContext, priorityLoader.getString5(R.string.settings_not_saved), 1).show();
                priorityLoader.schedule();
                break;
            }
            case 3: {
                PriorityLoader priorityLoader = this.owner;
                String ref = (String) obj;
                Intrinsics.checkNotNullParameter(ref, "");
                // The same ref goes to the loading task and to the result handler. The kind-6
                // instance handles failure by showing the error's own text.
                LogoLoader task = new LogoLoader(priorityLoader, ref, 1);
                FolderPickHandler result = new FolderPickHandler(priorityLoader, ref, 0);
                LogosFolderActions onError = new LogosFolderActions(priorityLoader, 6);
                // Once the loader is closed nothing is queued, but Unit is still returned.
                if (!priorityLoader.closed) {
                    priorityLoader.executor.execute(new TaskRunner5(task, priorityLoader, result, onError, 4));
                }
                return Unit.INSTANCE;
            }
            case 4: {
                PriorityLoader priorityLoader = this.owner;
                Intrinsics.checkNotNullParameter((Throwable) obj, "");
                ActionContext activity = priorityLoader.actionContext;
                String closeText = priorityLoader.getString5(R.string.common_close);
                CacheFactory closeAction = new CacheFactory(1);
                // Unlike the default branch, this sheet shows the fixed logos_grant_access help
                // rather than text derived from the error.
                DeviceUtils.showSheetForResource(activity, R.string.logos_folder_unavailable, CollectionsKt.listOf(new Pair(closeText, closeAction)), priorityLoader.getString5(R.string.logos_grant_access),
                        null, null, null, 504);
                break;
            }
            case 5: {
                PriorityLoader priorityLoader = this.owner;
                String ref = (String) obj;
                Intrinsics.checkNotNullParameter(ref, "ref");
                // Same steps as kind 3; only the name given to the null check differs.
                LogoLoader task = new LogoLoader(priorityLoader, ref, 1);
                FolderPickHandler result = new FolderPickHandler(priorityLoader, ref, 0);
                LogosFolderActions onError = new LogosFolderActions(priorityLoader, 6);
                if (!priorityLoader.closed) {
                    priorityLoader.executor.execute(new TaskRunner5(task, priorityLoader, result, onError, 4));
                }
                return Unit.INSTANCE;
            }
            default: {
                PriorityLoader priorityLoader = this.owner;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error, "");
                ActionContext activity = priorityLoader.actionContext;
                String closeText = priorityLoader.getString5(R.string.common_close);
                CacheFactory closeAction = new CacheFactory(1);
                // The help text comes from ErrorMessages for this specific error.
                DeviceUtils.showSheetForResource(activity, R.string.logos_folder_unavailable, CollectionsKt.listOf(new Pair(closeText, closeAction)), ErrorMessages.getErrorMessage(priorityLoader.actionContext, error), null, null, null,
                        504);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
