/*
 * Builds an object from the factory before any field is read and sets each bound field on it in
 * place through reflection. finishInstance returns that same object unchanged.
 */
package app.core;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class ReflectiveFieldSetter extends ReflectiveTypeAdapter {

    public final ObjectConstructor factory;

    public ReflectiveFieldSetter(ObjectConstructor factory, Snapshot fields) {
        super(fields);
        this.factory = factory;
    }

    @Override
    public final Object createInstance() {
        return this.factory.provide();
    }

    @Override
    public final Object finishInstance(Object obj) {
        return obj;
    }

    @Override
    public final void readField(Object obj, JsonReader2 reader, ReflectiveFieldBinding binding) throws IllegalAccessException, MalformedURLException,
            UnknownHostException, TransferException {
        Field field = binding.field;
        // The value is read from the stream before any check, so the reader moves past it even
        // when the field is then left alone or the set is refused.
        Object value = binding.reader.read(reader);
        // When binding.nullable is set, a null read is skipped and the field keeps its current value.
        if (value == null && binding.nullable) {
            return;
        }
        // A lenient binding is never assigned. Any non-null value, or a null on a non-nullable
        // binding, reaching this point throws a JsonParseError that calls the field static final.
        if (binding.lenient) {
            String description = ReflectionUtils.describe(field, false);
            throw new JsonParseError("Cannot set value of 'static final' " + description);
        }
        field.set(obj, value);
    }
}
