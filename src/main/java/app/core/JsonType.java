package app.core;

import java.lang.reflect.Type;

/**
 * A TypeToken for a class known only at run time, e.g. new JsonType<>(RecordingRule.class).
 */
public final class JsonType<T> extends TypeToken<T> {
    public JsonType(Type type) {
        super(type);
    }
}
