package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Persistent collection of key-indexed values.
 */
public interface ContextChain {

	/**
	 * Returns a context derived from this one for the given key.
	 *
	 * @param key the key.
	 * @return the derived context.
	 */
	ContextChain store(ElementKey key);

	/**
	 * Returns the element for the given key.
	 *
	 * @param key the key whose element is to be returned.
	 * @return the element for the key.
	 */
	ContextElement get(ElementKey key);

	/**
	 * Combines this context with another one.
	 *
	 * @param other context to add.
	 * @return the combined context.
	 */
	ContextChain add(ContextChain other);

	/**
	 * Accumulates the entries of this context, starting with the initial value and applying the
	 * operation to each entry.
	 */
	Object reduce(Object initial, Function2 operation);
}
