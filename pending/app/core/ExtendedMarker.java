package app.core;

/**
 * Adds nothing to BaseMarker and serves only as a type tag.
 */
public interface ExtendedMarker extends BaseMarker {
}
