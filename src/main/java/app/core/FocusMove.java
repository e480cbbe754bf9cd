package app.core;

/**
 * Where a key press moves focus in the guide: to a target, or nowhere.
 */
public interface FocusMove {
}
