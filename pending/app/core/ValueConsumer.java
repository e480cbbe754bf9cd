/*
 * Callback that takes a value together with a Completion for it.
 */
package app.core;

public interface ValueConsumer {
    void accept(Object value, Completion completion);
}
