/*
 * Starts a playlist export step for a PlaylistFilePicker, chosen by kind. Kind 0 runs a job
 * through the picker with a success callback, the backup network-error message and a failure
 * action, both built from the same items, destination and name. Any other kind passes the items
 * and destination to the picker's BackupSessionManager with a TypedAction built from the name.
 */
package app.core;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ExportTask implements ResultTask {

    public final int kind;
    public final RecordingDestination destination;
    public final PlaylistFilePicker manager;
    public final String name;
    public final List items;

    public ExportTask(PlaylistFilePicker manager, RecordingDestination destination, List items, String name, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.destination = destination;
        this.items = items;
        this.name = name;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                PlaylistFilePicker manager = this.manager;
                // The saved tag is read and cleared together, so only one job consumes it; a
                // second call passes null.
                String restoreTag = manager.lastTag;
                manager.lastTag = null;

                DialogCallback success =
                    new DialogCallback(
                            restoreTag, name, this.manager, destination,
                            this.items, 11);

                ActionTask7 failure =
                    new ActionTask7(
                            this.manager, this.items,
                            this.destination, this.name, 21);

                this.manager.runJob(
                        success, StringResourceIds.backup_network_error,
                        failure);

                return Unit.INSTANCE;
            default:
                BackupSessionManager sessions = this.manager.helper;
                RecordingDestination target = this.destination;
                Intrinsics.checkNotNullParameter(target, "destination");
                String label = this.name;
                Intrinsics.checkNotNullParameter(label, "name");
                TypedAction action = new TypedAction(label, 1);
                // Returns the session manager's result as is. Both destination and name must be
                // non-null, or the checks above throw.
                return sessions.useDirectories(target, this.items, action);
        }
    }
}
