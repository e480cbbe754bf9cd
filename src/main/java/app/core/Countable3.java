package app.core;

/**
 * Marker type that also reports a count.
 */
public interface Countable3 extends BaseMarker {

    int getCount();
}
