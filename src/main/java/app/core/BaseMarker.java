package app.core;

/**
 * Marker that the app's function-like interfaces (ResultTask, Converter, ...) extend; it declares
 * nothing.
 */
public interface BaseMarker {
}
