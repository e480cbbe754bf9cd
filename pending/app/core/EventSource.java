/*
 * Marker interface that adds no members to those of Provider4.
 */
package app.core;

public interface EventSource extends Provider4 {
}
