/*
 * Creates model objects by calling the class's no-argument constructor through reflection. Every
 * failure comes out as an unchecked exception. The extras overload ignores its bundle and does the
 * same as the plain one.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public class ReflectiveViewModelFactory implements ComponentFactory3 {
    public static ReflectiveViewModelFactory instance;

    @Override
    public ResourceHolder2 provide(Class cls) {
        try {
            try {
                // Passing null as the varargs array asks for the constructor with no parameters; a
                // private or missing one fails below.
                Object created = cls.getDeclaredConstructor(null).newInstance(null);
                Intrinsics.checkNotNullExpressionValue(created, "{\n                modelC\u2026wInstance()\n            }");
                return (ResourceHolder2) created;
            } catch (NoSuchMethodException e) {
                // Reflection's checked failures are wrapped with the class in the message, so logs
                // show which model could not be built.
                throw new RuntimeException("Cannot create an instance of " + cls, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + cls, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + cls, e);
            }
        } catch (Throwable thrown) {
            // Anything thrown is rethrown unchanged and unchecked, including a failure inside the
            // constructor itself and the wrappers above.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ResourceHolder2 provideWith(Class cls, ExtrasBundle extrasBundle) {
        // The extras are dropped, so models that need arguments cannot be built by this factory.
        return provide(cls);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
