package app.core;

import kotlin.jvm.functions.Function3;

public interface Requester extends Pipeline {

    /**
     * Pairs with release, which takes the same trigger object.
     */
    PlaceholderTask request(Object trigger, Function3 handler);

    void release(Object trigger);
}
