/*
 * Single-method callback taking a message, a thread object and an EventDispatcher2.
 */
package app.core;

public interface ResultHandler2 {
    void handle(Object message, Object thread, EventDispatcher2 next);
}
