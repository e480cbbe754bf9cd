/*
 * Converts java.sql.Time to and from JSON strings in the 12-hour pattern hh:mm:ss a, with JSON
 * null mapping to null in both directions. Each adapter holds one SimpleDateFormat, so parsing and
 * formatting both lock on the adapter. FACTORY returns a new adapter for each Time request and
 * null for every other type.
 */
package app.core;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class TimeTypeAdapter extends TypeAdapter {
    // Supplies this adapter only for java.sql.Time.
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Codec gson, TypeToken type) {
            if (type.rawType == Time.class) {
                return new TimeTypeAdapter(0);
            }
            return null;
        }
    };
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    /**
     * The int argument is ignored; it gives FACTORY an accessible constructor while the
     * no-argument one stays private.
     */
    public TimeTypeAdapter(int marker) {
        this();
    }

    @Override
    public final Object read(JsonReader2 reader) {
        Time time;
        if (reader.peek() == JsonToken2.NULL) {
            reader.nextNull();
            return null;
        }
        String nextString = reader.nextString();
        // SimpleDateFormat is not thread-safe, so every use of the shared instance holds this
        // lock.
        synchronized (this) {
            TimeZone timeZone = this.timeFormat.getTimeZone();
            try {
                try {
                    time = new Time(this.timeFormat.parse(nextString).getTime());
                } catch (ParseException e) {
                    // The error message includes the raw string and the reader's JSON path.
                    throw new JsonParseError("Failed parsing '" + nextString + "' as SQL Time; at path " + reader.getPath(), e);
                }
            } finally {
                // The formatter's time zone is restored after every parse, whether or not the
                // parse succeeded.
                this.timeFormat.setTimeZone(timeZone);
            }
        }
        return time;
    }

    @Override
    public final void write(JsonWriter record, Object value) throws IOException {
        String format;
        Time time = (Time)value;
        if (time == null) {
            record.nullValue();
            return;
        }
        synchronized (this) {
            format = this.timeFormat.format(time);
        }
        record.value(format);
    }

    private TimeTypeAdapter() {}
}
