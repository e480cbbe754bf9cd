/*
 * Interface that ties a type to Kotlin's Function without adding members.
 */
package app.core;

import kotlin.Function;

public interface ExtendedMarker extends Function {
}
