/*
 * Converts Locale values to and from JSON strings, writing Locale.toString and reading a JSON null
 * back as null.
 */
package app.core;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends TypeAdapter {
    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        Locale locale = (Locale) obj;
        out.value(locale == null ? null : locale.toString());
    }

    @Override
    public final Object read(JsonReader2 reader) {
        String language;
        String country;
        String variant;
        if (reader.peek() == JsonToken2.NULL) {
            reader.nextNull();
            return null;
        }
        // Tokens are split on underscores, so en_US becomes new Locale(en, US) and a plain fr
        // becomes new Locale(fr). StringTokenizer skips empty tokens, so en__POSIX reads as
        // language en with country POSIX.
        StringTokenizer st = new StringTokenizer(reader.nextString(), "_");
        if (st.hasMoreElements()) {
            language = st.nextToken();
        } else {
            language = null;
        }
        if (st.hasMoreElements()) {
            country = st.nextToken();
        } else {
            country = null;
        }
        if (st.hasMoreElements()) {
            variant = st.nextToken();
        } else {
            variant = null;
        }
        return (country == null && variant == null) ? new Locale(language) : variant == null ? new Locale(language, country) : new Locale(language, country, variant);
    }
}
