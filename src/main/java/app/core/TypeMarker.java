/*
 * Marks a type as a Kotlin Function without adding any members.
 */
package app.core;

import kotlin.Function;

public interface TypeMarker extends Function {
}
