package app.core;

/**
 * Input comes as a range, so callers can pass part of a larger buffer without copying it.
 */
public interface ByteTransform {
	/**
	 * Transforms a chunk of bytes.
	 *
	 * @param bytes the buffer containing input data
	 * @param offset index in {@code bytes} of the first byte to be read
	 * @param length number of bytes to be read
	 * @return transformed buffer
	 */
	byte[] transform(byte[] bytes, int offset, int length);
}
