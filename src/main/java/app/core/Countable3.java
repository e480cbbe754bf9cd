package app.core;

import kotlin.Function;

/**
 * Kotlin Function type that also reports a count through getCount.
 */
public interface Countable3 extends Function {

    int getCount();
}
