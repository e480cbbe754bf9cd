package app.core;

import kotlin.Unit;

/**
 * Keeps the value it is given (the error text of a failed save) in wrapper, so the caller can
 * read it back after the call returns.
 */
public final class WrapperCallback implements Converter {
    public final Wrapper wrapper;
    public final int kind;

    public WrapperCallback(Wrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object value) {
        this.wrapper.value = value;
        return Unit.INSTANCE;
    }
}
