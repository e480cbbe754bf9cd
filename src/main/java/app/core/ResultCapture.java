package app.core;

import kotlin.Unit;

/** Keeps the message a settings write answered, for the form to show. */
public final class ResultCapture implements Converter {
    public final Wrapper target;
    public final int kind;

    public ResultCapture(Wrapper target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object message) {
        target.value = message;
        return Unit.INSTANCE;
    }
}
