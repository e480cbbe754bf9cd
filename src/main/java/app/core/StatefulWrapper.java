package app.core;

/**
 * Row holder that keeps the bound ActionButton available with its type.
 */
public final class StatefulWrapper extends RowHolder {
    public final ActionButton button;

    /** The bound button, under the name the list adapter uses for its text chip. */
    public final ActionButton getText() {
        return button;
    }

    public StatefulWrapper(ActionButton button) {
        super(button);
        this.button = button;
    }
}
