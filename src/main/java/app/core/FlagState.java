package app.core;

/**
 * State shared by the actions of one open sheet or dialog: done is set once an option has run,
 * and deadline is the owner's clock (a RetryDeadline), whose counter the close action bumps
 * while the sheet is still open.
 */
public final class FlagState {
    public boolean done;
    public final Object deadline;

    public FlagState(Object deadline) {
        this.deadline = deadline;
    }
}
