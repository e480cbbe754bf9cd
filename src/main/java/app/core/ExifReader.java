/*
 * Wraps an InputStream as a DataInput that counts consumed bytes in position and reads multi-byte
 * integers in a switchable byte order. readShort, readUnsignedShort, readInt and readLong, and
 * through them readFloat and readDouble, assemble bytes according to byteOrder, while readChar,
 * readBoolean, readUnsignedByte and readUTF go straight to the DataInputStream. mark, reset and
 * skipBytes throw UnsupportedOperationException, and readLine logs and returns null.
 */
package app.core;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ExifReader extends InputStream implements DataInput {

	public static final ByteOrder littleEndian =
			ByteOrder.LITTLE_ENDIAN;
	public static final ByteOrder bigEndian =
			ByteOrder.BIG_ENDIAN;

	public final DataInputStream stream;

	/**
	 * Read on every multi-byte call, so changing it mid-stream affects only later reads; a null
	 * value makes those reads throw IOException after consuming their bytes.
	 */
	public ByteOrder byteOrder =
			ByteOrder.BIG_ENDIAN;
	/**
	 * Running count of bytes consumed through this reader, updated by each reading method and by
	 * skipFully.
	 */
	public int position;
	/**
	 * Scratch space for skipFully, allocated at 8192 bytes the first time skip makes no progress,
	 * and then reused.
	 */
	public byte[] buffer;

	public ExifReader(InputStream inputStream) {
		this(inputStream, 0);
	}

	// The int argument is ignored; the position always starts at 0
	public ExifReader(
			InputStream inputStream,
			int unused) {

		super();

		stream = new DataInputStream(inputStream);
		stream.mark(0);

		position = 0;
		byteOrder =
				ByteOrder.BIG_ENDIAN;
	}

	public ExifReader(byte[] data) {
		this(new ByteArrayInputStream(data));
	}

	/**
	 * Consumes exactly target bytes, first trying skip and, when it returns 0 or less, reading up
	 * to 8192 bytes into buffer instead; with target 10000 and a stream whose skip never advances,
	 * it reads up to 8192 and then up to 1808 more.
	 */
	public void skipFully(int target) throws IOException {
		int n = 0;
		while (n < target) {
			final int count = target - n;
			long skipped = stream.skip(count);
			if (skipped <= 0) {
				if (buffer == null) {
					buffer = new byte[8192];
				}

				final int length = Math.min(
						8192, count);
				if ((skipped = stream.read(buffer, 0, length)) == -1) {
					throw new EOFException("Reached EOF while skipping " + target + " bytes.");
				}
			}

			// Short reads count as partial progress; the loop continues until n reaches target.
			n += (int) skipped;
		}

		// position moves only once all target bytes are consumed, so an EOFException leaves it
		// unchanged.
		position += n;
	}

	// region InputStream

	@Override
	public int available() throws IOException {
		return stream.available();
	}

	@Override
	public int read() throws IOException {
		++position;

		return stream.read();
	}

	@Override
	public int read(byte[] buffer,
			int offset,
			int length) throws IOException {

		int count = stream.read(buffer, offset, length);
		position += count;
		return count;
	}

	@Override
	public void mark(int readLimit) {
		throw new UnsupportedOperationException("Mark is currently unsupported");
	}

	@Override
	public void reset() {
		throw new UnsupportedOperationException("Reset is currently unsupported");
	}

	// endregion InputStream

	// region DataInput

	@Override
	public boolean readBoolean() throws IOException {
		++position;
		return stream.readBoolean();
	}

	@Override
	public byte readByte() throws IOException {
		++position;

		final int ch = stream.read();
		if (ch < 0) {
			throw new EOFException();
		}

		return (byte) ch;
	}

	@Override
	public char readChar() throws IOException {
		// Unlike readShort, this uses DataInputStream.readChar and is always big-endian.
		position += 2;
		return stream.readChar();
	}

	@Override
	public double readDouble() throws IOException {
		// Goes through readLong, so the double follows byteOrder and advances position by 8.
		return Double.longBitsToDouble(readLong());
	}

	@Override
	public float readFloat() throws IOException {
		return Float.intBitsToFloat(readInt());
	}

	@Override
	public void readFully(byte[] buffer) throws IOException {
		position += buffer.length;
		stream.readFully(buffer);
	}

	@Override
	public void readFully(byte[] buffer,
			int offset,
			int length) throws IOException {

		position += length;
		stream.readFully(buffer, offset, length);
	}

	@Override
	public int readInt() throws IOException {
		position += 4;
		InputStream s = stream;
		int b1 = s.read();
		int b2 = s.read();
		int b3 = s.read();
		int b4 = s.read();
		// Each value from read() is 0 to 255, or -1 at end of stream, so the OR is negative only
		// when a byte was missing.
		if ((b1 | b2 | b3 | b4) < 0) throw new EOFException();
		// For bytes 01 02 03 04, little-endian gives 0x04030201 and big-endian gives 0x01020304.
		if (byteOrder == littleEndian)
			return ((b4 << 24) + (b3 << 16) + (b2 << 8) + b1);
		if (byteOrder == bigEndian)
			return ((b1 << 24) + (b2 << 16) + (b3 << 8) + b4);
		throw new IOException("Invalid byte order: " + byteOrder);
	}

	@Override
	public String readLine() {
		Log.d(
				"ExifInterface",
				"Currently unsupported");
		return null;
	}

	@Override
	public long readLong() throws IOException {
		position += 8;
		InputStream s = stream;
		int b1 = s.read();
		int b2 = s.read();
		int b3 = s.read();
		int b4 = s.read();
		int b5 = s.read();
		int b6 = s.read();
		int b7 = s.read();
		int b8 = s.read();
		if ((b1 | b2 | b3 | b4 | b5 | b6 | b7 | b8) < 0) {
			throw new EOFException();
		} else if (byteOrder == littleEndian) {
			return (((long) b8 << 56) +
					((long) b7 << 48) +
					((long) b6 << 40) +
					((long) b5 << 32) +
					((long) b4 << 24) +
					((long) b3 << 16) +
					((long) b2 << 8) +
					((long) b1));
		} else if (byteOrder == bigEndian) {
			return (((long) b1 << 56) +
					((long) b2 << 48) +
					((long) b3 << 40) +
					((long) b4 << 32) +
					((long) b5 << 24) +
					((long) b6 << 16) +
					((long) b7 << 8) +
					((long) b8));
		} else {
			throw new IOException("Invalid byte order: " + byteOrder);
		}
	}

	@Override
	public short readShort() throws IOException {
		position += 2;
		InputStream s = stream;
		int b1 = s.read();
		int b2 = s.read();
		if ((b1 | b2) < 0) {
			throw new EOFException();
		} else if (byteOrder == littleEndian) {
			return (short) ((b2 << 8) + b1);
		} else if (byteOrder == bigEndian) {
			// The cast makes bytes FF FF read as -1, whereas readUnsignedShort returns 65535 for
			// the same bytes.
			return (short) ((b1 << 8) + b2);
		} else {
			throw new IOException("Invalid byte order: " + byteOrder);
		}
	}

	@Override
	public String readUTF() throws IOException {
		// The 2 counts the length prefix that DataInputStream.readUTF reads before the characters.
		position += 2;
		final String value = stream.readUTF();
		for (int i = 0; i < value.length(); i++) {
			final char c = value.charAt(i);
			// Adds each character's modified UTF-8 size: 1 for 0x01 to 0x7F, 2 for 0x0000 and
			// anything up to 0x07FF, 3 above that; "aé€" adds 1 + 2 + 3 = 6.
			position += (c >= 0x0001 && c <= 0x007F) ? 1 : (c <= 0x07FF ? 2 : 3);
		}
		return value;
	}

	@Override
	public int readUnsignedByte() throws IOException {
		++position;

		return stream.readUnsignedByte();
	}

	@Override
	public int readUnsignedShort() throws IOException {
		position += 2;
		InputStream s = stream;
		int b1 = s.read();
		int b2 = s.read();
		if ((b1 | b2) < 0) {
			throw new EOFException();
		} else if (byteOrder == littleEndian) {
			return ((b2 << 8) + b1);
		} else if (byteOrder == bigEndian) {
			return ((b1 << 8) + b2);
		} else {
			throw new IOException("Invalid byte order: " + byteOrder);
		}
	}

	@Override
	public int skipBytes(int n) {
		throw new UnsupportedOperationException("skipBytes is currently unsupported");
	}

	// endregion DataInput
}
