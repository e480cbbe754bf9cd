package app.core;

/**
 * Switches the web panel off from a remote "webOff" action.
 */
public interface WebOffSwitch {
    /** Turns the panel off; returns whether the setting was saved. */
    boolean isOn();
}
