/*
 * Marker interface: an Iterable of Object that adds no members.
 */
package app.core;

public interface IterableSource extends Iterable<Object> {
}
