package app.core;

import kotlin.jvm.functions.Function1;

/**
 * One-argument transforms told apart by kind. Kind 12 writes a byte as two lower-case hex digits.
 */
public final class TransformFunction implements Function1 {
    public final int kind;

    public TransformFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        return String.format("%02x", Byte.valueOf(((Number) value).byteValue()));
    }
}
