package app.core;

import bg.orbit.tv.LibraryChange;

/**
 * Told of each change of the library (ChangeDispatcher).
 */
public interface ChangeListener {
    void onChange(LibraryChange change);
}
