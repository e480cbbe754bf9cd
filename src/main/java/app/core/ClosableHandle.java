package app.core;

/**
 * Something held open that its holder gives back once, with no checked failure.
 */
public interface ClosableHandle {
    void close();
}
