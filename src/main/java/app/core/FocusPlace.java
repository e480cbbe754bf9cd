package app.core;

/**
 * Where focus sits in a guide overlay, as the overlay reports it and takes it back (a row, the
 * rail, a group, the preview, ...).
 */
public interface FocusPlace {
}
