/*
 * Checked exception that always carries the message "storage.place_gone" and no cause.
 */
package app.core;

public final class PlaceGoneException extends Exception {
    public PlaceGoneException() {
        super("storage.place_gone");
    }
}
