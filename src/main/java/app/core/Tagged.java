/*
 * Marker interface that makes an implementer a Kotlin Function and adds no members.
 */
package app.core;

import kotlin.Function;

public interface Tagged extends Function {
}
