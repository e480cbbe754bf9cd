package app.core;

import java.util.Locale;

/**
 * How an offered update ended, as the app reports it to the backend.
 */
public enum InstallOutcome {
    DOWNLOAD_FAILED,
    INSTALL_CANCELLED,
    INSTALL_FAILED,
    DISMISSED,
    /** The viewer left the app from the required-update screen. */
    REQUIRED_EXIT;

    /** The report's name for the outcome, such as "download_failed". */
    public final String label() {
        return name().toLowerCase(Locale.ROOT);
    }
}
