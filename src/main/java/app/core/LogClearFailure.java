package app.core;

/** The viewing log could not be cleared or turned on, so the settings change was not saved. */
public final class LogClearFailure extends RuntimeException {
    public LogClearFailure() {
        super("settings_not_saved");
    }
}
