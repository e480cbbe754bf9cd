/*
 * Builds a Typeface by reflection through the static Typeface.createFromFamiliesWithDefault. It
 * passes one font-family object wrapped in a one-element array.
 */
package app.core;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceReflector extends FontFamilyReflector {
    @Override
    public final Method lookupCreateMethod(Class cls) throws NoSuchMethodException {
        Class typefaceClass = Typeface.class;
        // This array is created only to get the array class of cls, which the lookup needs as its
        // first parameter type.
        Object newInstance = Array.newInstance(cls, 1);
        Class arrayClass = newInstance.getClass();
        Class intClass = Integer.TYPE;
        Method result = typefaceClass.getDeclaredMethod("createFromFamiliesWithDefault", arrayClass, String.class, intClass, intClass);
        result.setAccessible(true);
        return result;
    }

    @Override
    public final Typeface createTypeface(Object obj) {
        // Both int parameters receive -1, and the default family name passed is sans-serif.
        Integer unset = -1;
        try {
            Object newInstance = Array.newInstance(this.familyClass, 1);
            Array.set(newInstance, 0, obj);
            return (Typeface) createMethod.invoke(null, newInstance, "sans-serif", unset, unset);
        } catch (IllegalAccessException | InvocationTargetException throwable) {
            // Reflection failures are rethrown unchecked, so callers see a RuntimeException that
            // wraps the cause.
            throw new RuntimeException(throwable);
        }
    }
}
