package app.core;

/**
 * A shortcut offered on the start screen: add a source, open the watchlist, or open the film
 * folders.
 */
public enum QuickAction {
    ADD_SOURCE,
    WATCHLIST,
    FOLDERS
}
