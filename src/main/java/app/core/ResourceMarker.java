/*
 * Marker interface that extends kotlin.Function and declares no methods.
 */
package app.core;

import kotlin.Function;

public interface ResourceMarker extends Function {}
