/*
 * Gson-style type adapter that reads and writes java.sql.Date as text in the pattern "MMM d,
 * yyyy". FACTORY hands out a new adapter only for the raw type Date. Each adapter synchronizes on
 * itself around its single SimpleDateFormat.
 */
package app.core;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateAdapter extends TypeAdapter<Date> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override
    public <T> TypeAdapter<T> create(Codec gson, TypeToken<T> typeToken) {
      // Returns null for any other type, so another factory must supply its adapter.
      return typeToken.rawType == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
    }
  };

  /**
   * SimpleDateFormat is not thread-safe, so every use below is inside synchronized (this). Month
   * names follow the default locale.
   */
  public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

  private SqlDateAdapter() {
  }

  @Override
  public final Date read(JsonReader2 jsonReader) {
    // A JSON null is consumed and read as a null Date.
    if (jsonReader.peek() == JsonToken2.NULL) {
      jsonReader.nextNull();
      return null;
    }
    String str = jsonReader.nextString();
    synchronized (this) {
      // parse can change the formatter's time zone, so it is saved here and restored in finally
      // for later calls.
      TimeZone timeZone = this.format.getTimeZone();
      try {
        return new Date(this.format.parse(str).getTime());
      } catch (ParseException e) {
        // Unparseable text becomes JsonParseError, which carries the text, the reader's previous
        // path and the cause.
        throw new JsonParseError("Failed parsing '" + str + "' as SQL Date; at path " + jsonReader.getPreviousPath(), e);
      } finally {
        this.format.setTimeZone(timeZone);
      }
    }
  }

  @Override
  public final void write(JsonWriter jsonWriter, Date date) throws IOException {
    // A null Date is written as a JSON null.
    if (date == null) {
      jsonWriter.nullValue();
      return;
    }
    String str;
    synchronized (this) {
      str = this.format.format(date);
    }
    jsonWriter.value(str);
  }
}
