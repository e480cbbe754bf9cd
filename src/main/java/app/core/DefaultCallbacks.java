package app.core;

import kotlin.Unit;

/** Callbacks that stand where a caller passes none. */
public final class DefaultCallbacks {
    /** Takes the value and does nothing with it. */
    public static final Converter NO_OP = value -> Unit.INSTANCE;

    private DefaultCallbacks() {
    }
}
