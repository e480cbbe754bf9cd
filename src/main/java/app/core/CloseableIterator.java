/*
 * Iterator that must also be closed, marked as a Kotlin mapped collection type.
 */
package app.core;

import java.io.Closeable;
import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface CloseableIterator extends Iterator, Closeable, KMappedMarker {
}
