package app.core;

import java.io.IOException;
import java.io.StringWriter;

/**
 * A node of a parsed JSON tree: {@link JsonObject}, {@link ValueList}, {@link JsonPrimitive} or
 * {@link EmptyInstance}. The getters throw when the node is of another kind.
 */
public abstract class JsonElement {

    public abstract JsonElement deepCopy();

    public boolean asBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public double asDouble() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public float asFloat() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int asInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long asLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String asString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public final boolean getAsBoolean() {
        return asBoolean();
    }

    public final boolean asBool() {
        return asBoolean();
    }

    public final double getAsDouble() {
        return asDouble();
    }

    public final float getAsFloat() {
        return asFloat();
    }

    public final int getAsInt() {
        return asInt();
    }

    public final long getAsLong() {
        return asLong();
    }

    public final String getAsString() {
        return asString();
    }

    public final JsonObject getAsJsonObject() {
        if (this instanceof JsonObject) {
            return (JsonObject) this;
        }
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public final JsonObject asObject() {
        return getAsJsonObject();
    }

    public final JsonObject asRecord() {
        return getAsJsonObject();
    }

    public final JsonObject asDict() {
        return getAsJsonObject();
    }

    public final JsonObject asJsonMap() {
        return getAsJsonObject();
    }

    public final JsonObject asMap() {
        return getAsJsonObject();
    }

    public final ValueList getAsJsonArray() {
        if (this instanceof ValueList) {
            return (ValueList) this;
        }
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    public final ValueList asList() {
        return getAsJsonArray();
    }

    public final JsonPrimitive getAsJsonPrimitive() {
        if (this instanceof JsonPrimitive) {
            return (JsonPrimitive) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    public final JsonPrimitive asScalar() {
        return getAsJsonPrimitive();
    }

    public final JsonPrimitive asPrimitive() {
        return getAsJsonPrimitive();
    }

    public final JsonPrimitive getAsScalar() {
        return getAsJsonPrimitive();
    }

    public final boolean isJsonNull() {
        return this instanceof EmptyInstance;
    }

    /**
     * The element as compact JSON text.
     */
    @Override
    public String toString() {
        try {
            StringWriter out = new StringWriter();
            JsonWriter writer = new JsonWriter(out);
            writer.lenient = true;
            JsonParsing.write(this, writer);
            return out.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
