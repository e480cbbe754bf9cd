package app.core;

import kotlin.Unit;
import kotlin.collections.EmptyList;

/**
 * The backup destination picker's "system folder" entry (offered only when the system picker is
 * there). Saving first asks for the new backup password, then lets the system picker give the
 * folder the backup is written into; restoring lets it give the folder to browse for a backup.
 */
public final class RequestAction implements ResultTask {
    public final int kind;
    public final BackupManager manager;
    public final boolean save;

    public RequestAction(int kind, BackupManager manager, boolean save) {
        this.kind = kind;
        this.manager = manager;
        this.save = save;
    }

    @Override
    public final Object call() {
        BackupManager manager = this.manager;
        if (this.save) {
            // No destination yet: the password step hands the key to the system picker.
            manager.promptCreatePassword(null, EmptyList.INSTANCE);
        } else {
            // Router 10: the system folder picker, whose answer ActivityResultHandler 9 browses.
            manager.passwordSupplier.call();
        }
        return Unit.INSTANCE;
    }
}
