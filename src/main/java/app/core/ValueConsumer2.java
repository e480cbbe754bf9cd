/*
 * A single-method interface that accepts one untyped value, usable as a lambda target.
 */
package app.core;

public interface ValueConsumer2 {
    void accept(Object obj);
}
