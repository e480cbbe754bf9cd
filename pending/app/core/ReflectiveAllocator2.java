/*
 * Creates instances by reflectively invoking a static method with the target class and the stored
 * int. Before that, ServiceHub is asked whether the type can be instantiated at all.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.core.PD0;

public final class ReflectiveAllocator2 extends PD0 {
    public final int constructorMask;
    public final Method method;

    public ReflectiveAllocator2(int i, Method method) {
        this.method = method;
        this.constructorMask = i;
    }

    @Override
    public final Object a(Class cls) throws IllegalAccessException, InvocationTargetException {
        String instanceCreationError = ServiceHub.instanceCreationError(cls);
        // A null error string means the type is instantiable; otherwise the returned reason is put
        // into the AssertionError.
        if (instanceCreationError == null) {
            Object[] objArr = {cls, Integer.valueOf(this.constructorMask)};
            return this.method.invoke(null, objArr);
        }
        throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + instanceCreationError);
    }
}
