package app.core;

/**
 * A settings change sent with base values that no longer match the stored ones: someone changed
 * the settings since they were read.
 */
public final class StaleSettingsException extends IllegalStateException {
    public StaleSettingsException(String code) {
        super(code);
    }
}
