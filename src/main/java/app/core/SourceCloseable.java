/*
 * Marker interface inheriting only close() from Closeable.
 */
package app.core;

import java.io.Closeable;

public interface SourceCloseable extends Closeable {}
