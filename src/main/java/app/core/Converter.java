package app.core;

/**
 * Single conversion function from one object to another.
 */
public interface Converter extends BaseMarker {
    Object convert(Object obj);
}
