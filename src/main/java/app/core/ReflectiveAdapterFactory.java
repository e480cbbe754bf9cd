package app.core;

import com.google.gson.annotations.SerializedName;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Gives the adapter for plain classes: a JSON object with a member for each field that the
 * excluder lets through, named by its SerializedName or by the naming strategy; fields of
 * superclasses included. The instance is made by {@link ConstructorLookup}.
 */
public final class ReflectiveAdapterFactory implements TypeAdapterFactory {
    private final ConstructorLookup constructors;
    private final FieldNamingStrategy naming;
    private final Excluder excluder;

    public ReflectiveAdapterFactory(ConstructorLookup constructors, FieldNamingStrategy naming, Excluder excluder) {
        this.constructors = constructors;
        this.naming = naming;
        this.excluder = excluder;
    }

    @Override
    public TypeAdapter create(Codec codec, TypeToken type) {
        Class rawType = type.rawType;
        if (!Object.class.isAssignableFrom(rawType)) {
            return null;
        }
        return new ReflectiveFieldSetter(constructors.constructorFor(type, true), boundFields(codec, type, rawType));
    }

    private Snapshot boundFields(Codec codec, TypeToken type, Class rawType) {
        LinkedHashMap byName = new LinkedHashMap();
        ArrayList ordered = new ArrayList();
        if (rawType.isInterface()) {
            return new Snapshot(ordered, byName);
        }
        for (Class raw = rawType; raw != null && raw != Object.class; raw = raw.getSuperclass()) {
            for (Field field : raw.getDeclaredFields()) {
                if (excluder.excludeField(field)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                } catch (RuntimeException e) {
                    throw new JsonParseError("Failed making " + ReflectionUtils.describe(field, false)
                            + " accessible; a TypeAdapter for " + rawType.getName() + " is needed", e);
                }
                Type fieldType = TypeToken.resolve(type.type, field.getGenericType());
                TypeAdapter adapter = codec.getAdapter(new TypeToken(fieldType));
                SerializedName annotation = field.getAnnotation(SerializedName.class);
                String name = annotation != null ? annotation.value() : naming.translateName(field);
                ReflectiveFieldBinding binding = new ReflectiveFieldBinding(name, field, null,
                        new MapTypeAdapter(codec, adapter, fieldType), adapter, field.getType().isPrimitive(), false);
                if (byName.containsKey(name)) {
                    throw new IllegalArgumentException("Class " + rawType.getName() + " declares multiple JSON fields named '" + name + "'");
                }
                byName.put(name, binding);
                if (annotation != null) {
                    for (String alternate : annotation.alternate()) {
                        byName.putIfAbsent(alternate, binding);
                    }
                }
                ordered.add(binding);
            }
        }
        return new Snapshot(ordered, byName);
    }
}
