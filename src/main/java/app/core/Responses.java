package app.core;

import java.io.IOException;
import java.io.StringWriter;
import kotlin.text.Charsets;

/**
 * Builds the JSON responses of the web routes.
 */
public final class Responses {
    private Responses() {
    }

    /**
     * The body as JSON with the JSON content type. Each set bit of mask takes a default: 2 gives
     * status 200, 4 leaves null members out; with bit 4 clear they are written as null.
     */
    public static HttpResponse json(int status, Object body, int mask) {
        int code = (mask & 2) != 0 ? 200 : status;
        String text;
        if ((mask & 4) != 0 || body == null) {
            text = SourceResolver.gsonInstance.toJson(body);
        } else {
            StringWriter out = new StringWriter();
            JsonWriter writer = new JsonWriter(out);
            writer.serializeNulls = true;
            try {
                SourceResolver.gsonInstance.getAdapter((Class<Object>) body.getClass()).write(writer, body);
            } catch (IOException e) {
                throw new JsonParseError(e);
            }
            text = out.toString();
        }
        return new HttpResponse(code, text.getBytes(Charsets.UTF_8), null, null, null, null, 60);
    }
}
