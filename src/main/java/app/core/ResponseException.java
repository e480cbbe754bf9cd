/*
 * An IOException that carries only a message and no cause.
 */
package app.core;

import java.io.IOException;

public final class ResponseException extends IOException {

    public ResponseException(String message) {
        super(message);
    }
}
