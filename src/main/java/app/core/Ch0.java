package app.core;

/**
 * A mutable int that a lambda and the code around it share (Kotlin's captured var).
 */
public final class Ch0 {
    public int A;
}
