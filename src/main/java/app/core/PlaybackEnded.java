package app.core;

/**
 * The caller's handle on a task run by a Request: its state and result, a way to follow it, and a
 * way to stop it.
 */
public interface PlaybackEnded {
    TaskState getState();

    /** The result once DONE; while running, the latest partial result the task published. */
    Object getResult();

    /** The error a FAILED or CANCELLED task ended with. */
    Throwable getError();

    /** Calls the listener with this handle on every published update and when the task ends. */
    void onComplete(Converter listener);

    /** The same as onComplete, under the name the backup operation uses. */
    default void onEnd(Converter listener) {
        onComplete(listener);
    }

    void cancel();
}
