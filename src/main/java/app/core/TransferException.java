/*
 * An IOException subtype that carries only a message, so callers can catch it separately from
 * other I/O errors.
 */
package app.core;

import java.io.IOException;

public final class TransferException extends IOException {
    public TransferException(String str) {
        super(str);
    }
}
