package app.core;

/**
 * The key press moves focus nowhere.
 */
public final class FocusNone implements FocusMove {
    public static final FocusNone INSTANCE = new FocusNone();

    @Override
    public String toString() {
        return "None";
    }
}
