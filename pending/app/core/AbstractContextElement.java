/*
 * A context element that holds a fixed key and acts as a one-item chain. Folding applies the
 * combiner once to the accumulator and this element. Combining folds the other chain starting from
 * this element. Key lookup and removal go to ArrayIterators helpers.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

/**
 * Base class for context elements
*/
public abstract class AbstractContextElement implements KeyedItem {

	public final ElementKey key;

	public AbstractContextElement(ElementKey key) {
		this.key = key;
	}

	@Override
	public ContextChain withElement(ElementKey ordinal) {
		return ArrayIterators.findElement(this, ordinal);
	}

	@Override
	public KeyedItem createHandle(ElementKey ordinal) {
		return ArrayIterators.withoutKey(this, ordinal);
	}

	@Override
	public final ElementKey getKey() {
		return this.key;
	}

	@Override
	public final ContextChain combine(ContextChain other) {
		Intrinsics.checkNotNullParameter(other, "context");
		// Combining with the empty context returns this element itself and skips the fold.
		if (other == EmptyContext.INSTANCE) {
			return this;
		} else {
			ContextChain combined = (ContextChain) other.fold(this, new ReduceFunction(2));
			return combined;
		}
	}

	@Override
	public final Object fold(Object acc, Function2 combine) {
		Object result = combine.invoke(acc, this);
		return result;
	}
}
