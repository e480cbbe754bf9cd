package app.core;

/**
 * A check asked again while waiting, such as whether a capture was told to stop.
 */
public interface StopCheck {
    Object check();
}
