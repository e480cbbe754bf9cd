package app.core;

import kotlin.jvm.functions.Function4;

/**
 * A function of four arguments, apply(a, b, c, d). It stands wherever Kotlin code takes a
 * four-argument function.
 */
public interface QuadFunction extends Function4 {
    Object apply(Object first, Object second, Object third, Object fourth);

    @Override
    default Object invoke(Object first, Object second, Object third, Object fourth) {
        return apply(first, second, third, fourth);
    }
}
