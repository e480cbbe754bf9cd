package app.core;

import java.io.IOException;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Reads and writes one Java type as JSON. Subclasses override read and write.
 */
public abstract class TypeAdapter<T> {

    public abstract T read(JsonReader2 in) throws MalformedURLException, UnknownHostException, TransferException;

    public abstract void write(JsonWriter out, T value) throws IOException;

    /**
     * The value as JSON text, written leniently.
     */
    public final String toJson(T value) {
        StringWriter text = new StringWriter();
        try {
            JsonWriter writer = new JsonWriter(text);
            writer.lenient = true;
            write(writer, value);
        } catch (IOException e) {
            throw new JsonParseError(e);
        }
        return text.toString();
    }
}
