/*
 * Callback that receives one TimedException on each call.
 */
package app.core;

public interface Acceptor {
    void accept(TimedException timedException);
}
