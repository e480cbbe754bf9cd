/*
 * Keeps an atomic long that starts at -1; clampToZero raises a negative value to zero and leaves
 * other values as they are.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;

public final class SequenceCounter extends CounterBase {
	public static final int DEFAULT_MODE;
	public final AtomicLong value = new AtomicLong(-1);

	static {
		DEFAULT_MODE = 0;
		new SequenceMarker(1);
	}

	@Override
	public final void clampToZero() {
		this.value.set(Math.max(this.value.get(), 0L));
	}
}
