package app.core;

/**
 * Produces a value each time provide is called; callers receive a plain Object.
 */
public interface ValueProvider {
    Object provide();
}
