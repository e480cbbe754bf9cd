package app.core;

/**
 * Row holder that keeps the bound ActionButton available with its type.
 */
public final class StatefulWrapper extends RowHolder {
    public final ActionButton button;

    public StatefulWrapper(ActionButton button) {
        super(button);
        this.button = button;
    }
}
