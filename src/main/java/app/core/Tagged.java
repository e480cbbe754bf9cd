package app.core;

/**
 * Adds no members of its own.
 */
public interface Tagged extends BaseMarker {
}
