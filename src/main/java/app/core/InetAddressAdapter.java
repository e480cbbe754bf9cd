/*
 * JSON type adapter that reads a string into an InetAddress and writes one back as its textual
 * host address. A JSON null maps to a null address in both directions.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader2 jsonReader) throws UnknownHostException {
        if (jsonReader.peek() != JsonToken2.NULL) {
            // getByName may look up a host name that is not a literal address, and throws
            // UnknownHostException when the lookup fails.
            return InetAddress.getByName(jsonReader.nextString());
        }
        jsonReader.nextNull();
        return null;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        InetAddress inetAddress = (InetAddress) obj;
        jsonWriter.value(inetAddress == null ? null : inetAddress.getHostAddress());
    }
}
