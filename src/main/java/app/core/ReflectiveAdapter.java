package app.core;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * The adapter of a type-hierarchy factory for one subtype: the factory's adapter, with a check
 * that what it reads is of the requested type.
 */
public final class ReflectiveAdapter extends TypeAdapter {
    private final TypeFilterFactory factory;
    private final Class requestedType;

    public ReflectiveAdapter(TypeFilterFactory factory, Class requestedType) {
        this.factory = factory;
        this.requestedType = requestedType;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        factory.adapter.write(out, value);
    }

    @Override
    public Object read(JsonReader2 in) throws MalformedURLException, UnknownHostException, TransferException {
        Object result = factory.adapter.read(in);
        if (result != null && !requestedType.isInstance(result)) {
            throw new JsonParseError("Expected a " + requestedType.getName() + " but was " + result.getClass().getName()
                    + "; at path " + in.getPreviousPath());
        }
        return result;
    }
}
