package app.core;

/**
 * One process exit the system kept (ApplicationExitInfo's values): when, why, how important the
 * process was and its memory, plus details, which holds the exit info itself for its trace.
 */
public final class ExitRecord {
    public final long timestamp;
    public final int reason;
    public final String description;
    public final int importance;
    public final long pss;
    public final long rss;
    public final ExitDetails details;

    public ExitRecord(long timestamp, int reason, String description, int importance, long pss, long rss, ExitDetails details) {
        this.timestamp = timestamp;
        this.reason = reason;
        this.description = description;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.details = details;
    }
}
