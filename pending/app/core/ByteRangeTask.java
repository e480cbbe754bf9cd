/*
 * Wraps one ByteSink.writeBytes call over a fixed slice of a byte array as a ResultTask, so the
 * write can run later; call returns Unit.
 */
package app.core;

import kotlin.Unit;

public final class ByteRangeTask implements ResultTask {
	public final ByteSink owner;
	public final byte[] bytes;
	public final int offset;
	public final int length;

	public ByteRangeTask(ByteSink owner, byte[] bytes, int offset, int length) {
		this.owner = owner;
		this.bytes = bytes;
		this.offset = offset;
		this.length = length;
	}

	@Override
	public final Object call() {
                ByteSink.writeBytes(owner, bytes, offset, length);
                return Unit.INSTANCE;
        }
}
