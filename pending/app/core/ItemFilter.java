package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Accepts a timed value whose value differs from the key and that the config accepts. */
public final class ItemFilter implements Converter {

	public final int mode;

	public final Object key;

	public final Config value;

	public ItemFilter(Object key, Config value, int mode) {
		this.mode = mode;
		this.key = key;
		this.value = value;
	}

	@Override
	public Object convert(Object item) {
		TimedValue timedValue = (TimedValue) item;
		// Both branches run the same test, so mode has no effect on the result.
		switch (mode) {
			case 0:
				Intrinsics.checkNotNullParameter(timedValue, "it");
				// The value is compared to the key by reference, not with equals.
				return timedValue.value != key && value.accepts(timedValue);
			default:
				Intrinsics.checkNotNullParameter(timedValue, "it");
				return timedValue.value != key && value.accepts(timedValue);
		}
	}
}
