/*
 * One-method contract that takes a dispatcher, an event and an iterable.
 */
package app.core;

public interface Dispatcher2 {
    void dispatch(EventDispatcher2 dispatcher, Object event, Iterable iterable);
}
