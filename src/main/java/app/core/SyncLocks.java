package app.core;

/**
 * Process-wide locks that writers of one store take around a batch of writes.
 */
public final class SyncLocks {
    /** Taken around rewrites of the saved tasks and recording rules (the viewer's task history). */
    public static final Object history = new Object();

    private SyncLocks() {
    }
}
