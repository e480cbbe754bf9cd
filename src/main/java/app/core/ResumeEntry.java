package app.core;

/**
 * A server's resume point for one item: the position reached (milliseconds, despite the name the
 * callers read) and whether the server counts the item as watched to the end.
 */
public final class ResumeEntry {
    public final long positionSeconds;
    public final boolean completed;

    public ResumeEntry(long positionSeconds, boolean completed) {
        this.positionSeconds = positionSeconds;
        this.completed = completed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResumeEntry)) {
            return false;
        }
        ResumeEntry entry = (ResumeEntry) other;
        return this.positionSeconds == entry.positionSeconds && this.completed == entry.completed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.positionSeconds) * 31 + Boolean.hashCode(this.completed);
    }

    @Override
    public String toString() {
        return "ResumeEntry(positionSeconds=" + this.positionSeconds + ", completed=" + this.completed + ")";
    }
}
