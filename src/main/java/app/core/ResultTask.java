package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.Function;

/**
 * Single call() returning a result. Implementations with nothing to return use Unit.INSTANCE, as
 * ActionTask2 does.
 */
public interface ResultTask extends Function, Function0 {
    Object call();

    /** Lets a task stand wherever Kotlin code takes a function without arguments. */
    @Override
    default Object invoke() {
        return call();
    }

    /** For a task that reads a clock: the time it reads. */
    default Object now() {
        return call();
    }
}
