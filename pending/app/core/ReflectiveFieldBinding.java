package app.core;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.core.Nh0;
import app.core.iN;
import app.core.vC0;
import app.core.vN;

/**
 * name is the output name. fieldName is the Java field's own name, and the two can differ.
 */
public final class ReflectiveFieldBinding {
    public final String name;
    public final Field field;
    public final String fieldName;
    public final Method method;
    public final vC0 writer;
    public final vC0 reader;
    public final boolean nullable;
    public final boolean lenient;

    public ReflectiveFieldBinding(String name, Field field, Method method, vC0 writer, vC0 reader, boolean nullable, boolean lenient) {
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

    public final void writeValue(vN out, Object source) throws IOException, IllegalAccessException {
        Method accessor = this.method;
        Object value = accessor;
        // A getter method, when present, takes precedence over reading the field. Its exception is
        // rethrown as iN with the original cause.
        if(value != null) {
            try {
                value = accessor.invoke(source, null);
            }
            catch(InvocationTargetException exception) {
                String description = Nh0.d(accessor, false);
                throw new iN(StringBuilders.concat("Accessor ", description, " threw exception"), exception.getCause());
            }
        }
        else {
            value = this.field.get(source);
        }

        // A value that refers back to its owner is skipped.
        if(value == source) {
            return;
        }

        out.g(this.name);
        this.writer.c(out, value);
    }
}
