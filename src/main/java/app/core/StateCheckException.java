package app.core;

/** A playback command refused in the current state; message is the code the remote callers get ("unavailable", "no_player", ...). */
public final class StateCheckException extends IllegalStateException {
    public final String message;

    public StateCheckException(String message) {
        super(message);
        this.message = message;
    }
}
