/*
 * Writes one property of an object to a JsonWriter under a given name. The value is read through
 * an accessor method when one is given and through the reflected field otherwise, then serialised
 * by the writer adapter. reader, nullable and lenient are stored but not used by writeValue.
 */
package app.core;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.core.JsonParseError;
import app.core.TypeAdapter;
import app.core.JsonWriter;

public final class ReflectiveFieldBinding {
    public final String name;
    public final Field field;
    public final String fieldName;
    public final Method method;
    public final TypeAdapter writer;
    public final TypeAdapter reader;
    public final boolean nullable;
    public final boolean lenient;

    public ReflectiveFieldBinding(String name, Field field, Method method, TypeAdapter writer, TypeAdapter reader, boolean nullable, boolean lenient) {
        super();
        this.method = method;
        this.writer = writer;
        this.reader = reader;
        this.nullable = nullable;
        this.lenient = lenient;
        this.name = name;
        this.field = field;
        this.fieldName = field.getName();
    }

    public final void writeValue(JsonWriter out, Object source) throws IOException, IllegalAccessException {
        Method accessor = this.method;
        Object value = accessor;
        // A non-null method takes precedence over the field. value holds the method only for this
        // null check.
        if(value != null) {
            try {
                // The accessor is called with no arguments. An exception it throws is rethrown as
                // JsonParseError, keeping its cause.
                value = accessor.invoke(source, null);
            }
            catch(InvocationTargetException exception) {
                String description = ReflectionUtils.describe(accessor, false);
                throw new JsonParseError("Accessor " + description + " threw exception", exception.getCause());
            }
        }
        else {
            // Field access can throw IllegalAccessException, which passes on to the caller.
            value = this.field.get(source);
        }

        // A value that refers back to its owner is skipped.
        if(value == source) {
            return;
        }

        // The name is written only after the self-reference check, so a skipped value leaves no
        // name without a value.
        out.name(this.name);
        this.writer.write(out, value);
    }
}
