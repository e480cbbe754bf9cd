/*
 * Maps a Calendar to and from a JSON object with six integer fields, from year down to second, and
 * maps null to JSON null. write emits the raw Calendar fields. read builds a GregorianCalendar in
 * the default time zone, so milliseconds and zone are not kept across a round trip.
 */
package app.core;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import app.core.TypeAdapter;
import app.core.JsonWriter;

/**
 * Reads and writes a {@link Calendar} as an object of its date and time fields.
 */
public class CalendarTypeAdapter extends TypeAdapter {

  private static final String YEAR = "year";
  private static final String MONTH = "month";
  private static final String DAY_OF_MONTH = "dayOfMonth";
  private static final String HOUR_OF_DAY = "hourOfDay";
  private static final String MINUTE = "minute";
  private static final String SECOND = "second";

  @Override
  public final Object read(JsonReader2 in) {
    if (in.peek() == JsonToken2.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    int year = 0;
    int month = 0;
    int dayOfMonth = 0;
    int hourOfDay = 0;
    int minute = 0;
    int second = 0;

    // Every value is read with nextInt before its name is checked, so unknown names are skipped
    // but still need an integer value. A field that is absent stays 0, so a missing "second" gives
    // second 0.
    while (in.peek() != JsonToken2.END_OBJECT) {
      String name = in.nextName();
      int value = in.nextInt();
      switch (name) {
        case YEAR: year = value; break;
        case MONTH: month = value; break;
        case DAY_OF_MONTH: dayOfMonth = value; break;
        case HOUR_OF_DAY: hourOfDay = value; break;
        case MINUTE: minute = value; break;
        case SECOND: second = value; break;
        default: break;
      }
    }
    in.endObject();
    // GregorianCalendar is lenient by default, so out-of-range values roll over; month 12 becomes
    // January of the following year.
    return new GregorianCalendar(year, month, dayOfMonth, hourOfDay, minute, second);
  }

  @Override
  public final void write(JsonWriter out, Object value) throws IOException {
    Calendar calendar = (Calendar) value;
    if (calendar == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name(YEAR);
    out.value(calendar.get(Calendar.YEAR));
    out.name(MONTH);
    // Calendar.MONTH counts from 0, and read passes the value straight back, so the two sides
    // match.
    out.value(calendar.get(Calendar.MONTH));
    out.name(DAY_OF_MONTH);
    out.value(calendar.get(Calendar.DAY_OF_MONTH));
    out.name(HOUR_OF_DAY);
    out.value(calendar.get(Calendar.HOUR_OF_DAY));
    out.name(MINUTE);
    out.value(calendar.get(Calendar.MINUTE));
    out.name(SECOND);
    out.value(calendar.get(Calendar.SECOND));
    out.endObject();
  }
}
