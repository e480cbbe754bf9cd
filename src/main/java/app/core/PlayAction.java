/*
 * A stateless TimeshiftEvent for Play, shared through INSTANCE. Any two PlayAction objects are
 * equal and share one fixed hash.
 */
package app.core;

public final class PlayAction implements TimeshiftEvent {
    public static final PlayAction INSTANCE = new PlayAction();

    public int hashCode() {
        return 1132771058;
    }

    public String toString() {
        return "Play";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayAction)) {
            return false;
        }
        return true;
    }
}
