package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Decides what the codec leaves out: static, transient and synthetic fields, and values of
 * anonymous or local classes, which are written as null and skipped when read.
 */
public final class Excluder implements TypeAdapterFactory {
    public static final Excluder DEFAULT = new Excluder();

    private Excluder() {
    }

    @Override
    public TypeAdapter create(Codec codec, TypeToken type) {
        if (!excludeClass(type.rawType)) {
            return null;
        }
        return new TypeAdapterWrapper(this, true, true, codec, type);
    }

    public boolean excludeClass(Class clazz) {
        return !Enum.class.isAssignableFrom(clazz) && !clazz.isEnum()
                && (clazz.isAnonymousClass() || (clazz.isLocalClass() && !Modifier.isStatic(clazz.getModifiers())));
    }

    public boolean excludeField(Field field) {
        int modifiers = field.getModifiers();
        if ((modifiers & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()) {
            return true;
        }
        return excludeClass(field.getType());
    }
}
