/*
 * Adds no methods; it only makes a listener a Kotlin Function.
 */
package app.core;

import kotlin.Function;

public interface CoreListener extends Function {
}
