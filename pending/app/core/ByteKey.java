/*
 * Pairs a string key with a byte array and compares by content, so two instances are equal when
 * their keys match and their arrays hold the same bytes.
 */
package app.core;

import java.util.Arrays;

public final class ByteKey extends KeyedValue {
	public final byte[] data;

	public ByteKey(String key, byte[] data) {
		super(key);
		this.data = data;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (other == null || getClass() != other.getClass()) return false;
		ByteKey that = (ByteKey) other;
		return this.key.equals(that.key) && Arrays.equals(this.data, that.data);
	}

	@Override
	public final int hashCode() {
		// Hashes the array contents rather than its identity, which keeps equal instances hashing
		// equally.
		return ChannelKeys.combineHash(527, 31, this.key) + Arrays.hashCode(this.data);
	}
}
