package app.core;

/**
 * A change detail: the task with this id was removed; remind tells whether it was a reminder.
 */
public final class ReminderMarker implements EventMarker {
    public final String id;
    public final boolean remind;

    public ReminderMarker(String id, boolean remind) {
        this.id = id;
        this.remind = remind;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ReminderMarker && ((ReminderMarker) other).id.equals(id) && ((ReminderMarker) other).remind == remind;
    }

    @Override
    public final int hashCode() {
        return id.hashCode() * 31 + (remind ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "ReminderMarker(id=" + id + ", remind=" + remind + ")";
    }
}
