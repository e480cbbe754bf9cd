/*
 * Finds a sun.misc.Unsafe instance by scanning the declared fields of the Unsafe class. Each field
 * is made accessible, and the first value that is an Unsafe is returned; if none is,
 * NoSuchFieldError is thrown. getUnsafe runs this action directly on the calling thread.
 */
package app.core;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLocator implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws IllegalAccessException {
        Field[] fields = Unsafe.class.getDeclaredFields();
        int i = 0;
        int length = fields.length;
        while (true) {
            Unsafe unsafe = null;
            if (i >= length) {
                throw new NoSuchFieldError("the Unsafe");
            }
            Field field = fields[i];
            field.setAccessible(true);
            // Passing null reads each field as a static value.
            Object obj = field.get(null);
            if (Unsafe.class.isInstance(obj)) {
                unsafe = Unsafe.class.cast(obj);
            }
            if (unsafe != null) {
                return unsafe;
            }
            i++;
        }
    }

    public static Unsafe getUnsafe() throws IllegalAccessException {
        return (Unsafe) new UnsafeLocator().run();
    }
}
