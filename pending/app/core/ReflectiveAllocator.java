/*
 * Creates instances by invoking a reflected method on a fixed target, with the requested class as
 * its only argument. It first asks ServiceHub.instanceCreationError about the class; a non-null
 * message means the class cannot be instantiated and raises AssertionError instead.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends UnsafentAllocator {
    public final Method method;
    public final Object target;

    public ReflectiveAllocator(Method method, Object obj) {
        this.method = method;
        this.target = obj;
    }

    @Override
    public final Object allocateInstance(Class c) throws IllegalAccessException, InvocationTargetException {
        String instanceCreationError = ServiceHub.instanceCreationError(c);
        if (instanceCreationError == null) {
            return this.method.invoke(this.target, new Object[]{c});
        }
        throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(instanceCreationError));
    }
}
