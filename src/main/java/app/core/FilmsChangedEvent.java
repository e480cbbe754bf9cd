/*
 * Stateless event marker whose instances all compare equal, with a constant hash code and fixed
 * text, so the shared INSTANCE can stand for any of them.
 */
package app.core;

public final class FilmsChangedEvent implements EventMarker {
    public static final FilmsChangedEvent INSTANCE = new FilmsChangedEvent();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilmsChangedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1316069248;
    }

    @Override
    public final String toString() {
        return "FilmsChanged";
    }
}
