package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Shows one page of a backup place's folder tree (BackupManager.runBackup): "Save here" when a
 * backup is being saved, "Restore from here" in a folder that holds a backup, the parent folder,
 * the sub-folders, and the next page while the listing goes on. The next page's token is held as
 * the manager's pending tag, so close() releases it.
 */
public final class BackupFolderPage implements Converter {
    public final BackupManager manager;
    public final boolean save;
    public final List path;
    public final RecordingDestination destination;

    public BackupFolderPage(BackupManager manager, boolean save, List path, RecordingDestination destination) {
        this.manager = manager;
        this.save = save;
        this.path = path;
        this.destination = destination;
    }

    @Override
    public final Object convert(Object input) {
        final PageData page = (PageData) input;
        final BackupManager manager = this.manager;
        final RecordingDestination destination = this.destination;
        final List path = this.path;
        final boolean save = this.save;
        manager.pendingTag = page.next;
        ArrayList options = new ArrayList();
        if (save) {
            options.add(new Pair(manager.getText(StringResourceIds.backup_save_here), new DeferredAction(manager, destination, path, 2)));
        } else if (page.backup) {
            options.add(new Pair(manager.getText(StringResourceIds.backup_restore_here), new DeferredAction(manager, destination, path, 1)));
        }
        if (!path.isEmpty()) {
            final List parent = CollectionsKt.dropLast(path, 1);
            options.add(new Pair(manager.getText(StringResourceIds.backup_parent), (ResultTask) () -> {
                manager.runBackup(destination, parent, save, null);
                return Unit.INSTANCE;
            }));
        }
        for (Object item : page.items) {
            RecordingEntry entry = (RecordingEntry) item;
            if (!entry.directory) {
                continue;
            }
            final List child = CollectionsKt.plus(path, entry.name);
            options.add(new Pair(entry.name + "/", (ResultTask) () -> {
                manager.runBackup(destination, child, save, null);
                return Unit.INSTANCE;
            }));
        }
        if (page.next != null) {
            final String next = page.next;
            options.add(new Pair(manager.getText(StringResourceIds.backup_next_page), (ResultTask) () -> {
                manager.runBackup(destination, path, save, next);
                return Unit.INSTANCE;
            }));
        }
        String message = !save && !page.backup && page.items.isEmpty() ? manager.getText(StringResourceIds.backup_no_files) : null;
        int title = save ? StringResourceIds.backup_create_title : StringResourceIds.backup_restore_title;
        DeviceUtils.showSheet(manager.context, manager.getText(title), options, message, 0, null, "backup-folder", null, null, null, null, null, null, 0);
        return Unit.INSTANCE;
    }
}
