package app.core;

import kotlin.Function;

/**
 * Adds no members to BaseMarker.
 */
public interface ExtendedMarker extends Function {
}
