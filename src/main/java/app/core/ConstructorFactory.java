package app.core;

/**
 * A marker type that declares nothing beyond BaseMarker.
 */
public interface ConstructorFactory extends BaseMarker {
}
