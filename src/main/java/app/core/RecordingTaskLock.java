package app.core;

/**
 * The lock under which a task is looked up and changed by a cancel, stop or delete, so no other
 * holder sees it half done.
 */
public final class RecordingTaskLock {
    public static final Object lock = new Object();

    private RecordingTaskLock() {
    }
}
