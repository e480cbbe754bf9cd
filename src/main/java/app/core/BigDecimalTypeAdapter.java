/*
 * Converts JSON values to BigDecimal by reading the token as a string, maps a JSON null to Java
 * null, and writes BigDecimals back through JsonWriter.value.
 */
package app.core;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalTypeAdapter extends TypeAdapter {
  @Override
  public final Object read(JsonReader2 jsonReader) {
    BigDecimal number;
    if (jsonReader.peek() != JsonToken2.NULL) {
      String stringValue = jsonReader.nextString();

      try {
        number = new BigDecimal(stringValue);
      } catch (NumberFormatException e) {
        // Text that BigDecimal cannot parse, such as "abc", fails with the text and the reader's
        // path, and the cause is kept.
        throw new JsonParseError(
            new StringBuilder("Failed parsing '").append(stringValue).append("' as BigDecimal; at path ")
                .append(jsonReader.getPath())
                .toString(),
            e);
      }

      return number;
    } else {
      jsonReader.nextNull();
      return null;
    }
  }

  @Override
  public final void write(JsonWriter writer, Object value) throws IOException {
    writer.value((BigDecimal) value);
  }
}
