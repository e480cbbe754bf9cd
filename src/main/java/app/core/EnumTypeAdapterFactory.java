/*
 * Supplies an EnumTypeAdapter for any enum type other than Enum itself, and returns null for every
 * other type.
 */
package app.core;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Codec codec, TypeToken typeToken) {
        Class<Enum> enumType = Enum.class;
        Class rawType = typeToken.rawType;
        if (enumType.isAssignableFrom(rawType) && rawType != Enum.class) {
            Class enumClass;
            // A constant with a body gets an anonymous subclass for which isEnum() is false; its
            // superclass is the declaring enum.
            if (!rawType.isEnum()) {
                enumClass = rawType.getSuperclass();
            } else {
                enumClass = rawType;
            }
            return new EnumTypeAdapter(enumClass);
        }
        return null;
    }
}
