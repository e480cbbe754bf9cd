package app.core;

import java.lang.reflect.Field;

/**
 * The naming the codec uses: a field keeps its Java name.
 */
public enum FieldNamingPolicy implements FieldNamingStrategy {
    IDENTITY;

    @Override
    public String translateName(Field field) {
        return field.getName();
    }
}
