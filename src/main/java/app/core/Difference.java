package app.core;

/**
 * What an edit of a storage place comes to: the new state (SavedState), a clash with another
 * place (Conflict), or no such place (MissingValue).
 */
public interface Difference {
}
