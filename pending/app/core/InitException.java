package app.core;

import app.core.ImmutableList;
import app.core.ai0;

public final class InitException extends Exception {
    public InitException(String message) {
        // The message-only form passes a fixed default as the second argument.
        this(message, ai0.E);
    }

    public InitException(String message, ai0 cause) {
        super(message);
        ImmutableList.n(cause);
    }
}
