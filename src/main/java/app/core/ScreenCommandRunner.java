package app.core;

/**
 * Runs the remote's screen commands on the TV screen; the activity sets one on ScreenController
 * from its start until it ends. Called on the main thread.
 */
public interface ScreenCommandRunner {
    /** Runs the command and returns its answer, or null when it has none. */
    Object run(ScreenCommand command);
}
