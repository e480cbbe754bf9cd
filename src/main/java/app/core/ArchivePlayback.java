package app.core;

/**
 * A catch-up stream opened for a programme, with the position inside the programme to start at.
 */
public final class ArchivePlayback {
    public final ResolvedStream stream;
    public final Programme programme;
    public final long position;

    public ArchivePlayback(ResolvedStream stream, Programme programme, long position) {
        this.stream = stream;
        this.programme = programme;
        this.position = position;
    }
}
