package app.core;

import java.util.Collections;
import java.util.Map;

/**
 * Loads one channel's guide day for an audience: it fetches what the source has for the day,
 * unless it is cached and fresh, and answers the day as the guide stores it.
 */
public final class GuideDayTask implements Converter {
    public final GuideRepository repository;
    public final GuideQuery query;
    public final RequestAudience audience;
    public final boolean refresh;

    public GuideDayTask(GuideRepository repository, GuideQuery query, RequestAudience audience, boolean refresh) {
        this.repository = repository;
        this.query = query;
        this.audience = audience;
        this.refresh = refresh;
    }

    @Override
    public Object convert(Object input) {
        ProgressReporter reporter = (ProgressReporter) input;
        GuideChannel guideChannel = repository.findSource(query, audience);
        if (guideChannel == null) {
            return GuideRepository.errorResult(query, ErrorCode.REMOVED);
        }
        if (repository.hasSourceError(guideChannel, audience)) {
            return GuideRepository.errorResult(query, ErrorCode.LOCKED);
        }
        GuideTimeSpan span = query.range();
        Map saved = Collections.singletonMap(guideChannel, repository.programmesInRange(guideChannel, span, guideChannel.row));
        UnsavedState state = (UnsavedState) repository.refreshSources(saved, span, refresh, true, () -> {
            reporter.checkActive();
            return kotlin.Unit.INSTANCE;
        }).get(guideChannel);
        reporter.checkActive();
        GuideResult stored = repository.queryGuide(query, audience);
        // Programmes the source sent but the guide does not store are added to the stored ones.
        java.util.List programmes = state.unsaved.isEmpty() ? stored.programmes : repository.programmesForQuery(guideChannel, query, state.unsaved);
        ErrorCode error = state.isLocked && state.document == null ? ErrorCode.NETWORK : stored.error;
        return new GuideResult(query, programmes, stored.coverage, stored.fetchedAt, error);
    }
}
