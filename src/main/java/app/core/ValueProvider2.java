/*
 * A one-method contract for supplying an untyped value on demand.
 */
package app.core;

public interface ValueProvider2 {
    Object provide();
}
