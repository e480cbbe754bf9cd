package app.core;

/**
 * Carries only the fixed message "source_changed", so callers tell it apart by type.
 */
public final class SourceChangedException extends IllegalStateException {
    public SourceChangedException() {
        super("source_changed");
    }
}
