/*
 * Converts the constants of one enum class to and from JSON strings. The constructor reflects over
 * the class once and fills three maps: read names to constant, toString() text to constant, and
 * constant to written name. read() tries the name map first, then the toString() map. write()
 * emits the mapped name.
 */
package app.core;

import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public final class EnumTypeAdapter extends TypeAdapter {
    public static final EnumTypeAdapterFactory factory = new EnumTypeAdapterFactory();
    public final HashMap nameToConstant;
    public final HashMap toStringToConstant;
    public final HashMap constantToName = new HashMap();

    public EnumTypeAdapter(final Class classOfT) {
        this.nameToConstant = new HashMap();
        this.toStringToConstant = new HashMap();
        try {
            Field[] fields = classOfT.getDeclaredFields();
            // Compacts the enum-constant fields to the front of the same array in place; copyOf
            // then trims the rest. For example, fields A, B and a synthetic array field give
            // length 2.
            int enumConstantsLength = 0;
            for (Field field : fields) {
                if (field.isEnumConstant()) {
                    fields[enumConstantsLength++] = field;
                }
            }
            Field[] enumConstants = Arrays.copyOf(fields, enumConstantsLength);
            // Access is opened so that the static reads below do not fail.
            AccessibleObject.setAccessible(enumConstants, true);
            for (Field constantField : enumConstants) {
                // Enum constants are static fields, so the receiver is null.
                final Enum<?> constant = (Enum) constantField.get(null);
                String name = constant.name();
                String toStr = constant.toString();
                SerializedName annotation = constantField.getAnnotation(SerializedName.class);
                if (annotation != null) {
                    // A SerializedName value replaces name() for both reading and writing.
                    // Alternates are only added for reading, and write() never emits them.
                    name = annotation.value();
                    for (String alt : annotation.alternate()) {
                        this.nameToConstant.put(alt, constant);
                    }
                }
                // Later puts overwrite earlier ones, so a key shared by two constants maps to
                // whichever comes later.
                this.nameToConstant.put(name, constant);
                this.toStringToConstant.put(toStr, constant);
                this.constantToName.put(constant, name);
            }
        } catch (IllegalAccessException e) {
            // The checked exception is rethrown as an unchecked AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    public final Object read(JsonReader2 reader) {
        // A JSON null is consumed and read as a null constant.
        if (reader.peek() == JsonToken2.NULL) {
            reader.nextNull();
            return null;
        } else {
            String nodeValue = reader.nextString();
            Enum<?> fromReader = (Enum) this.nameToConstant.get(nodeValue);
            // A string that matches neither map yields null rather than an exception.
            return fromReader != null ? fromReader : (Enum) this.toStringToConstant.get(nodeValue);
        }
    }

    @Override
    public final void write(JsonWriter document, Object gender) throws IOException {
        final Enum<?> constant = (Enum) gender;
        // A null constant is passed to value() as a null string.
        document.value(constant == null ? null : (String) this.constantToName.get(constant));
    }
}
