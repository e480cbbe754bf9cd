package app.core;

/**
 * Marker interface that declares nothing beyond BaseMarker.
 */
public interface TypeMarker extends BaseMarker {
}
