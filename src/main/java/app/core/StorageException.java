package app.core;

/**
 * A storage place failed; the message is the error key shown to the viewer, such as
 * "provider.buffer.storage_failed".
 */
public class StorageException extends RuntimeException {
    public StorageException(String key, Throwable cause) {
        super(key, cause);
    }

    public StorageException(String key) {
        super(key);
    }
}
