package app.core;

import kotlin.Unit;
import kotlin.collections.EmptyList;

/**
 * Takes the destination of the storage place picked for a backup and opens its top folder, in
 * save or restore mode (BackupFolderPage shows it).
 */
public final class RequestCallback implements Converter {
    public final BackupManager manager;
    public final boolean save;
    public final int kind;

    public RequestCallback(BackupManager manager, boolean save, int kind) {
        this.manager = manager;
        this.save = save;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object input) {
        RecordingDestination destination = (RecordingDestination) input;
        this.manager.runBackup(destination, EmptyList.INSTANCE, this.save, null);
        return Unit.INSTANCE;
    }
}
