/*
 * Declares a source whose open() yields a ContextChain.
 */
package app.core;

public interface StreamSource3 {
    ContextChain open();
}
