/*
 * Closeable store contract. open yields a SessionStore for a name, options and an error handler,
 * and the reader and writer are exposed as SpanExtras.
 */
package app.core;

import java.io.Closeable;

public interface SessionStore extends Closeable {

	SessionStore open(String name, SpanExtras options, SlotHolder errorHandler);

	SpanExtras getReader();

	SpanExtras getWriter();
}
