package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument transforms picked by kind. Kind 8, the premium manager's default, leaves the value
 * (the first argument) as it is.
 */
public final class DefaultTransforms implements Function2 {
    public final int kind;

    public DefaultTransforms(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value, Object context) {
        return value;
    }
}
