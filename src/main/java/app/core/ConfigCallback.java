package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import kotlin.Unit;

/**
 * Writes a JSON object's text (UTF-8) to the stream it is given: kind 0, a backup's metadata into
 * the encrypting stream.
 */
public final class ConfigCallback implements Converter {
    public final Object json;
    public final int kind;

    public ConfigCallback(Object json, int kind) {
        this.json = json;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object stream) {
        try {
            ((OutputStream) stream).write(String.valueOf(this.json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
