/*
 * Checked exception carrying a message; the one-argument constructor delegates with an empty
 * ImmutableList.
 */
package app.core;

import app.core.ImmutableList;

public final class InitException extends Exception {
    public InitException(String message) {
        this(message, ImmutableList.of());
    }

    public InitException(String message, ImmutableList cause) {
        super(message);
        ImmutableList.copyOf(cause);
    }
}
