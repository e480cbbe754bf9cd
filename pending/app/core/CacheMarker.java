/*
 * Declares a marker type that extends Marker with no members.
 */
package app.core;

public interface CacheMarker
extends Marker {
}
