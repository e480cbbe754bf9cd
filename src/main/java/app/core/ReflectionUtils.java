package app.core;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Names fields, methods and constructors in the codec's error messages.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * "field 'a.B#name'", "method 'a.B#get()'" or "constructor 'a.B()'", the first word
     * capitalised when asked.
     */
    public static String describe(AccessibleObject object, boolean uppercaseFirst) {
        String description;
        if (object instanceof Field) {
            Field field = (Field) object;
            description = "field '" + field.getDeclaringClass().getName() + "#" + field.getName() + "'";
        } else if (object instanceof Method) {
            Method method = (Method) object;
            description = "method '" + method.getDeclaringClass().getName() + "#" + method.getName() + parameters(method.getParameterTypes()) + "'";
        } else if (object instanceof Constructor) {
            Constructor constructor = (Constructor) object;
            description = "constructor '" + constructor.getDeclaringClass().getName() + parameters(constructor.getParameterTypes()) + "'";
        } else {
            description = "<unknown AccessibleObject> " + object;
        }
        if (uppercaseFirst && Character.isLowerCase(description.charAt(0))) {
            description = Character.toUpperCase(description.charAt(0)) + description.substring(1);
        }
        return description;
    }

    private static String parameters(Class[] types) {
        StringBuilder result = new StringBuilder("(");
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                result.append(", ");
            }
            result.append(types[i].getSimpleName());
        }
        return result.append(')').toString();
    }
}
