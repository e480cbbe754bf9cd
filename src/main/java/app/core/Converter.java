package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.Function;

/**
 * Single conversion function from one object to another.
 */
public interface Converter extends Function, Function1 {
    Object convert(Object obj);

    /** Lets a converter stand wherever Kotlin code takes a one-argument function. */
    @Override
    default Object invoke(Object obj) {
        return convert(obj);
    }
}
