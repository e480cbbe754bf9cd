package app.core;

import kotlin.jvm.functions.Function3;

/**
 * A function of three arguments, handle(a, b, c); callers also call it as apply. It stands wherever
 * Kotlin code takes a three-argument function.
 */
public interface TriFunction extends Function3 {
    Object handle(Object first, Object second, Object third);

    default Object apply(Object first, Object second, Object third) {
        return handle(first, second, third);
    }

    @Override
    default Object invoke(Object first, Object second, Object third) {
        return handle(first, second, third);
    }
}
