/*
 * Adapter factory that matches requested types against one configured class in one of two modes.
 * Mode 0 returns the stored adapter only when the requested raw type is exactly that class. Any
 * other mode accepts the class and its subtypes and builds a ReflectiveAdapter for the requested
 * raw type. A null return means this factory does not handle the type.
 */
package app.core;

public final class TypeFilterFactory implements TypeAdapterFactory {

    public final int matchMode;
    public final Class type;
    public final TypeAdapter adapter;

    public TypeFilterFactory(Class cls, TypeAdapter adapter, int matchMode) {
        this.matchMode = matchMode;
        this.type = cls;
        this.adapter = adapter;
    }

    @Override
    public final TypeAdapter create(Codec gson, TypeToken typeToken) {
        switch (this.matchMode) {
            case 0:
                if (typeToken.rawType == this.type) {
                    return this.adapter;
                }
                return null;
            default:
                Class rawType = typeToken.rawType;
                // Example: with Number configured, a request for Integer passes here, but in mode
                // 0 only Number itself matches.
                if (!this.type.isAssignableFrom(rawType)) {
                    return null;
                }
                return new ReflectiveAdapter(this, rawType);
        }
    }

    @Override
    public final String toString() {
        // The label names whether the factory matches one exact type or a type hierarchy,
        // following the same mode split as create.
        switch (this.matchMode) {
            case 0:
                return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
            default:
                return "Factory[typeHierarchy=" + this.type.getName() + ",adapter=" + this.adapter + "]";
        }
    }
}
