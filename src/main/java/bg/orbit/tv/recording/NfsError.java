/*
 * IOException that carries a numeric error code in a public final field alongside its message.
 */
package bg.orbit.tv.recording;

import java.io.IOException;

public final class NfsError extends IOException {
    public final int errorCode;

    public NfsError(final int errorCode, final java.lang.String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
