/*
 * Adds two Numbers as ints through Kotlin's Function2, with PLUS as a shared instance.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class IntPlusFunction extends ReflectiveFunction implements Function2 {
    public static final IntPlusFunction PLUS = new IntPlusFunction(2, Integer.TYPE, "plus", "plus(I)I", 0);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each argument is cut to int first and the sum wraps, so Integer.MAX_VALUE plus 1 gives
        // Integer.MIN_VALUE.
        return Integer.valueOf(((Number) obj).intValue() + ((Number) obj2).intValue());
    }

    public IntPlusFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
