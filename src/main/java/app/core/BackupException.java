/*
 * Checked I/O exception that carries a message together with the cause it wraps.
 */
package app.core;

import java.io.IOException;

public final class BackupException extends IOException {
    public BackupException(String message, Throwable cause) {
        super(message, cause);
    }
}
