/*
 * IOException subtype adding no fields, message or constructors of its own.
 */
package app.core;

import java.io.IOException;

public final class StreamException2 extends IOException {
}
