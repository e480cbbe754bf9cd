package app.core;

/**
 * Adds no members to BaseMarker.
 */
public interface TypeMarker2 extends BaseMarker {
}
