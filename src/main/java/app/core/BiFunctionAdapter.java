/*
 * Wraps a two-argument Kotlin function as a java.util.function.BiFunction, with kind choosing how
 * apply calls it.
 */
package app.core;


import java.util.function.BiFunction;
import java.util.function.Function;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public final class BiFunctionAdapter implements BiFunction {
    public final int kind;
    public final Function2 source;

    public BiFunctionAdapter(Function2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public BiFunction andThen(Function function) {
        int kind = this.kind;
        return BiFunction.super.andThen(function);
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        int i = this.kind;
        switch (i) {
            case 0:
                // Kind 0 expects a DispatchFunction2 and casts its result to Pair; any other kind
                // expects a CommandRunner, and a source of the wrong type throws
                // ClassCastException.
                return (Pair) ((DispatchFunction2) this.source).invoke(obj, obj2);
            default:
                return ((CommandRunner) this.source).run(obj, obj2);
        }
    }
}
