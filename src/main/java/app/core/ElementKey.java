package app.core;

/**
 * The key an element of a context chain (ContextChain) is stored and looked up under. Keys are
 * compared by identity, so each kind of element has one shared key object.
 */
public interface ElementKey {
}
