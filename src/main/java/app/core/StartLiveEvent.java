/*
 * Timeshift event value that carries only the paused flag, with equality and hashing based on that
 * flag.
 */
package app.core;

/** Start live playback, optionally paused. */
public final class StartLiveEvent implements TimeshiftEvent {
    public final boolean paused;

    public StartLiveEvent(boolean paused) {
        this.paused = paused;
    }

    public String toString() {
        return "StartLive(paused=" + this.paused + ')';
    }

    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so this matches
        // Boolean.hashCode(paused).
        if (this.paused) {
            return 1231;
        }
        return 1237;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StartLiveEvent)) {
            return false;
        }
        StartLiveEvent startLiveEvent = (StartLiveEvent)object;
        return this.paused == startLiveEvent.paused;
    }
}
