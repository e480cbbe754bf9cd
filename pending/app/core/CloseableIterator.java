package app.core;

import java.io.Closeable;
import java.util.Iterator;

/**
 * An iterator that also holds resources and must be closed after use.
 */
public interface CloseableIterator extends Iterator, Closeable, IndexedAccess {
}
