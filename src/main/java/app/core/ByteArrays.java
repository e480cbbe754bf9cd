package app.core;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/**
 * Static helpers over byte arrays.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    /**
     * The bytes joined with separator, each through transform (its decimal value when transform
     * is null), with no prefix, postfix or limit. mask tells which Kotlin defaults were taken.
     */
    public static String joinToString(byte[] bytes, String separator, Function1 transform, int mask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }
}
