package app.core;

/**
 * A mutable reference that a lambda and the code around it share (Kotlin's captured var).
 */
public final class Eh0 {
    public Object A;
}
