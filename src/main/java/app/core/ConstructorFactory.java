/*
 * Marker interface that ties this type to Kotlin's Function type without adding any methods.
 */
package app.core;

import kotlin.Function;

public interface ConstructorFactory extends Function {
}
