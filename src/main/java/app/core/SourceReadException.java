package app.core;

/** One source could not be read; a search over several sources goes on without it. */
public final class SourceReadException extends RuntimeException {
    public final String sourceId;

    public SourceReadException(String sourceId, Throwable cause) {
        super("source " + sourceId + " could not be read", cause);
        this.sourceId = sourceId;
    }
}
