package app.core;

import kotlin.jvm.functions.Function2;

/**
 * A callback with two arguments, run(left, right). It stands wherever Kotlin code takes a
 * two-argument function.
 */
public interface PairCallback extends Function2 {
    Object run(Object left, Object right);

    @Override
    default Object invoke(Object left, Object right) {
        return run(left, right);
    }
}
