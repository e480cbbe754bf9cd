/*
 * Converter answering whether a String has any non-whitespace character; IS_NOT_BLANK is the
 * shared instance describing StringsKt.isNotBlank.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


public final class IsNotBlankFunction extends ReflectiveFunction implements Converter {
    public static final IsNotBlankFunction IS_NOT_BLANK = new IsNotBlankFunction(1, StringsKt.class, "isNotBlank", "isNotBlank(Ljava/lang/CharSequence;)Z", 1);

    public IsNotBlankFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public Object convert(Object obj) {
        // A non-String input fails the cast and a null fails the check; "  " gives false and " a"
        // gives true.
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "p0");
        return Boolean.valueOf(!StringsKt.isBlank(str));
    }
}
