package app.core;

/** Plays the live channel's archive from a wall-clock time (ms since the epoch). */
public final class ArchiveSeekCommand implements Marker6 {
    public final long timeMs;

    public ArchiveSeekCommand(long timeMs) {
        this.timeMs = timeMs;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ArchiveSeekCommand && timeMs == ((ArchiveSeekCommand) other).timeMs;
    }

    @Override
    public int hashCode() {
        return (int) (timeMs ^ (timeMs >>> 32));
    }

    @Override
    public String toString() {
        return "ArchiveAt(timeMs=" + timeMs + ")";
    }
}
