package app.core;

import java.util.List;

/**
 * One guide day as the repository answers it: the query, its programmes, how far they cover the
 * day, when they were fetched (0 when never) and why any are missing.
 */
public final class GuideResult {
    public final GuideQuery query;
    public final List programmes;
    public final Availability coverage;
    public final long fetchedAt;
    public final ErrorCode error;

    public GuideResult(GuideQuery query, List programmes, Availability coverage, long fetchedAt, ErrorCode error) {
        this.query = query;
        this.programmes = programmes;
        this.coverage = coverage;
        this.fetchedAt = fetchedAt;
        this.error = error;
    }
}
