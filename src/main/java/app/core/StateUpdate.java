package app.core;

/**
 * One screen command on its way to the screen: run on the main thread by ScreenController's
 * dispatcher, through the runner the activity set. Without a screen the command is refused as
 * unavailable.
 */
public final class StateUpdate implements ResultTask {
    public final ScreenController screen;
    public final ScreenCommand command;
    public final int kind;

    public StateUpdate(ScreenController screen, ScreenCommand command, int kind) {
        this.screen = screen;
        this.command = command;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        ScreenCommandRunner runner = screen.stateHolder;
        if (runner == null) {
            throw new IllegalStateException("unavailable");
        }
        return runner.run(command);
    }
}
