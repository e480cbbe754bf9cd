package app.core;

/**
 * What reading one earlier storage setting gave: ABSENT, UNREADABLE, or READ with its value and
 * the file's last change (0 when it came from preferences).
 */
public final class StorageRead {
    public final ReadStatus status;
    public final Object value;
    public final long lastModified;

    public StorageRead(ReadStatus status, Object value, long lastModified) {
        this.status = status;
        this.value = value;
        this.lastModified = lastModified;
    }

    public StorageRead(ReadStatus status) {
        this(status, null, 0L);
    }
}
