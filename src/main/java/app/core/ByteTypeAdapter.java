/*
 * Reads and writes byte values as JSON numbers, passing JSON null through in both directions.
 */
package app.core;

import java.io.IOException;

public class ByteTypeAdapter extends TypeAdapter {
	@Override
	public final Object read(final JsonReader2 reader) {
		if (reader.peek() == JsonToken2.NULL) {
			reader.nextNull();
			return null;
		} else {
			String message;
			try {
				final int n = reader.nextInt();
				// values up to 255 are accepted as unsigned bytes
				if (n <= 255 && n >= -128) {
					// The cast keeps the low 8 bits, so 200 reads back as -56; 256 or -129 fails
					// with a lossy-conversion error naming the JSON path.
					return (byte)n;
				}

				message = "Lossy conversion from " + n + " to byte; at path " + reader.getPath();
			} catch (NumberFormatException error) {
				throw new JsonParseError(error);
			}

			throw new JsonParseError(message);
		}
	}

	@Override
	public final void write(JsonWriter writer, Object object) throws IOException {
		Number number = (Number) object;
		if (number == null) {
			writer.nullValue();
		} else {
			// Any Number is narrowed with byteValue, so 300 is written as 44.
			writer.emit(number.byteValue());
		}
	}
}
