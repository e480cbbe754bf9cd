/*
 * Tries each class in CLASS_NAMES in order and keeps the first one that loads and instantiates as
 * a StackGetter. If none works, it falls back to a plain StackGetter.
 */
package app.core;

public abstract class StackGetters {
    public static final String[] CLASS_NAMES = {
        "com.google.common.flogger.util.StackWalkerStackGetter",
        "com.google.common.flogger.util.JavaLangAccessStackGetter"
    };

    public static final StackGetter STACK_GETTER;

    static {
        StackGetter getter = null;
        for (String className : CLASS_NAMES) {
            try {
                getter = Class.forName(className).asSubclass(StackGetter.class).getDeclaredConstructor().newInstance();
            } catch (Throwable ignored) {
            }
            if (getter != null) break;
        }
        STACK_GETTER = getter != null ? getter : new StackGetter();
    }
}
