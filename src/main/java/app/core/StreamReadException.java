/*
 * An IOException subtype that adds nothing; only its type sets it apart.
 */
package app.core;

import java.io.IOException;

public final class StreamReadException extends IOException {
}
