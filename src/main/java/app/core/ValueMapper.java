/*
 * Single transform taking a value and a Continuation and returning an Object.
 */
package app.core;

import kotlin.coroutines.Continuation;

public interface ValueMapper {
    Object transform(Object obj, Continuation pipeline);
}
