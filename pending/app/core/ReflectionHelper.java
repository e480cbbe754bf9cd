/*
 * Picks a reflection factory once, when the class loads. It tries to create the Kotlin
 * full-reflection implementation by name; if that class is absent, cannot be instantiated or
 * accessed, or is not a ReflectToString, it uses a plain ReflectToString.
 */
package app.core;

public abstract class ReflectionHelper {
    public static final ReflectToString factory;

    static {
        ReflectToString reflectToString = null;
        try {
            reflectToString = (ReflectToString) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
        } catch (ClassNotFoundException e2) {
        } catch (IllegalAccessException e3) {
        } catch (InstantiationException e4) {
        }
        factory = reflectToString == null ? new ReflectToString() : reflectToString;
    }

    public static KClassRef kotlinClass(Class cls) {
        factory.getClass();
        return new KClassRef(cls);
    }
}
