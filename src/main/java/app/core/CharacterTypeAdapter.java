/*
 * Converts between a Character and a one-character JSON string, with JSON null read and written as
 * null.
 */
package app.core;

import java.io.IOException;

public class CharacterTypeAdapter extends TypeAdapter {
   @Override
   public final Object read(JsonReader2 reader) {
      if (reader.peek() == JsonToken2.NULL) {
         reader.nextNull();
         return null;
      } else {
         String value = reader.nextString();
         // Any length other than 1 is rejected. An empty string fails, and so does a character
         // outside the basic plane, such as an emoji, because it is two chars long; the error
         // carries the value and the reader's path.
         if (value.length() != 1) {
            throw new JsonParseError("Expecting character, got: " + value + "; at " + reader.getPreviousPath());
         } else {
            return value.charAt(0);
         }
      }
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      Character character = (Character) value;
      String text;
      if (character == null) {
         text = null;
      } else {
         text = String.valueOf(character);
      }

      writer.value(text);
   }
}
