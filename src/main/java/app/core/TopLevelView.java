/*
 * Interface that extends kotlin.Function and declares no members of its own.
 */
package app.core;

import kotlin.Function;

public interface TopLevelView extends Function {
}
