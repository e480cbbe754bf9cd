package app.core;

/** The named lock could not be had in time. */
public final class LockTimeoutException extends RuntimeException {
    public LockTimeoutException(String name) {
        super("lock.timeout:" + name);
    }
}
