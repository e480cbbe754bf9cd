/*
 * Gson type adapter that reads and writes numbers as long values, with JSON null on either side
 * mapped to Java null.
 */
package app.core;

import java.io.IOException;

public class NumberTypeAdapter extends TypeAdapter {
   @Override
   public final Object read(JsonReader2 reader) {
      if(reader.peek() == JsonToken2.NULL) {
         reader.nextNull();
         return null;
      } else {
         try {
            // Text that does not fit a long surfaces as JsonParseError.
            return Long.valueOf(reader.nextLong());
         } catch (NumberFormatException e) {
            throw new JsonParseError(e);
         }
      }
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      Number number = (Number)value;
      if(number == null) {
         writer.nullValue();
      } else {
         // A fractional number is cut toward zero when written, so 2.9 becomes 2.
         writer.value(number.longValue());
      }
   }
}
