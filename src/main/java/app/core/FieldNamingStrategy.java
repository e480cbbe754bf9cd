package app.core;

import java.lang.reflect.Field;

/**
 * Gives the JSON member name of a field that has no serialized name of its own.
 */
public interface FieldNamingStrategy {
    String translateName(Field field);
}
