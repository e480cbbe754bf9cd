/*
 * A Continuation that also accepts trigger requests with a three-argument handler and releases
 * them.
 */
package app.core;

import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;

public interface Requester extends Continuation {

    PlaceholderTask request(Object trigger, Function3 handler);

    void release(Object trigger);
}
