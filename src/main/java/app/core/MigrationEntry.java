package app.core;

/**
 * An earlier storage setting that becomes a storage place: kind 0 a film folder, 1 recordings,
 * 2 export, 3 timeshift, 4 logos; the name the place gets, its destination, when the setting was
 * last written, and what it was (for the merge warnings).
 */
public final class MigrationEntry {
    public final int kind;
    public final String name;
    public final RecordingDestination destination;
    public final long written;
    public final String source;

    public MigrationEntry(int kind, String name, RecordingDestination destination, long written, String source) {
        this.kind = kind;
        this.name = name;
        this.destination = destination;
        this.written = written;
        this.source = source;
    }

    @Override
    public String toString() {
        return this.source;
    }
}
