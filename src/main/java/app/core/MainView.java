package app.core;

/**
 * The screen the phone shell sits on: it places the player after each layout pass of the shell,
 * in the mini player's slot while that shows and over the whole screen otherwise.
 */
public interface MainView {
    /** Runs action after the current layout pass. */
    boolean post(Runnable action);

    /** The shell was laid out: the player follows the mini player's slot. */
    void placePlayer();
}
