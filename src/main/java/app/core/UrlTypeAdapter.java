/*
 * Converts URLs to and from JSON strings. A JSON null or the text null reads as null, and any
 * other text becomes a URL or throws MalformedURLException.
 */
package app.core;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader2 reader) throws MalformedURLException {
        if (reader.peek() == JsonToken2.NULL) {
            reader.consumeNull();
            return null;
        }
        String asString = reader.nextString();
        if (asString.equals("null")) {
            return null;
        }
        return new URL(asString);
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        URL url = (URL) obj;
        // A null URL is written as a null string value, and any other URL is written in its
        // external form.
        writer.writeString(url == null ? null : url.toExternalForm());
    }
}
