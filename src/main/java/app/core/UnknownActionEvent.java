package app.core;

/** A screen action with a schema but no handler of its own; the screen answers what it can. */
public final class UnknownActionEvent extends ScreenCommand {
    public static final UnknownActionEvent INSTANCE = new UnknownActionEvent();

    private UnknownActionEvent() {
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof UnknownActionEvent;
    }

    @Override
    public final int hashCode() {
        return 1183592420;
    }

    @Override
    public final String toString() {
        return "UnknownAction";
    }
}
