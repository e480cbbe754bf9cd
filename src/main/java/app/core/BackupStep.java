package app.core;

import kotlin.Unit;

/**
 * The progress listener a backup operation gets (StreamTask): each JobProgress it publishes is
 * shown on the backup panel from the main thread (ActionTask 0), while the operation runs.
 */
public final class BackupStep implements Converter {
    public final BackupManager manager;
    public final boolean flag;
    public final int kind;

    public BackupStep(BackupManager manager, boolean flag, int kind) {
        this.manager = manager;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object progress) {
        this.manager.handler.post(new ActionTask(this.manager, this.flag, (JobProgress) progress, 0));
        return Unit.INSTANCE;
    }
}
