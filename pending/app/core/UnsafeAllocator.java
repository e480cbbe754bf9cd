/*
 * Chooses, once at class load, how instances are created reflectively and exposes that choice as
 * INSTANCE. The static block tries sun.misc.Unsafe.allocateInstance first. If that fails it tries
 * ObjectStreamClass.newInstance together with the constructor id of Object, and then
 * ObjectInputStream.newInstance. If every lookup fails it uses FallbackInstantiator.
 */
package app.core;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class UnsafeAllocator {
    public static final UnsafeAllocator INSTANCE;

    public abstract Object allocateInstance(Class cls) throws IllegalAccessException, InvocationTargetException;

    static {
        UnsafeAllocator unsafeAllocator;
        UnsafeAllocator unsafeAllocator2;
        try {
            Class cls = Class.forName("sun.misc.Unsafe");
            Field declaredField = cls.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            Object unsafe = declaredField.get(null);
            // Reading the static theUnsafe field needs setAccessible. Any failure on this route,
            // such as a missing class or field, falls through to the next catch.
            unsafeAllocator = new ReflectiveAllocator(cls.getMethod("allocateInstance", Class.class), unsafe);
        } catch (Exception e) {
            try {
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                declaredMethod.setAccessible(true);
                // The constructor id of Object is looked up once and handed to the allocator
                // together with the newInstance method.
                Integer num = (Integer) declaredMethod.invoke(null, Object.class);
                Method declaredMethod2 = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, Integer.TYPE);
                declaredMethod2.setAccessible(true);
                unsafeAllocator2 = new ReflectiveAllocator2(num.intValue(), declaredMethod2);
            } catch (Exception e2) {
                try {
                    Method declaredMethod3 = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    declaredMethod3.setAccessible(true);
                    unsafeAllocator2 = new StreamInstantiator(declaredMethod3);
                } catch (Exception e3) {
                    unsafeAllocator2 = new FallbackInstantiator();
                }
            }
            // Whichever fallback was built replaces the first choice, so INSTANCE is assigned
            // exactly once.
            unsafeAllocator = unsafeAllocator2;
        }
        INSTANCE = unsafeAllocator;
    }
}
