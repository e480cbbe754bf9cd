package app.core;

/** The newest stored viewing of a subject: its programme start and the times it started and ended. */
public final class LastViewing {
    public final String subject;
    public final long programmeStart;
    public final long started;
    public final long ended;

    public LastViewing(String subject, long programmeStart, long started, long ended) {
        this.subject = subject;
        this.programmeStart = programmeStart;
        this.started = started;
        this.ended = ended;
    }
}
