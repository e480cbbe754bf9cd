package app.core;

/** A condition read when it is needed (for example, that the screen which asked is still there). */
public interface Condition2 {
    Object get();
}
