/*
 * Background task that prepares what is needed to open one catalog item for playback. It takes a
 * stream from the options store or builds a fresh one, may resolve the item's media provider, and
 * then merges server-side and local watch progress into a start position. The result bundles the
 * stream, that position, a media server provider only when a session exists, and the raw store
 * lookup, so callers can tell where the stream came from. Errors thrown while resolving the
 * provider or fetching details become null instead of propagating.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class LoadDetailsTask implements ResultTask {
    /**
     * When true, the options store is not consulted, no provider is resolved and the returned
     * lookup is null.
     */
    public final boolean skipCache;
    public final MainActivity activity;
    public final CatalogItem request;
    /**
     * Forces provider resolution even when the stream has no session.
     */
    public final boolean forceRefresh;
    /**
     * When true, watch progress is ignored and the start position stays 0.
     */
    public final boolean skipDetails;

    public LoadDetailsTask(boolean z, MainActivity mainActivity, CatalogItem mediaEntry2, boolean z2, boolean z3) {
        this.skipCache = z;
        this.activity = mainActivity;
        this.request = mediaEntry2;
        this.forceRefresh = z2;
        this.skipDetails = z3;
    }

    @Override
    public final Object call() {
        LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
        boolean z = this.skipCache;
        MainActivity mainActivity = this.activity;
        CatalogItem mediaEntry2 = this.request;
        ResolvedStream lookup = z ? null : mainActivity.getOptionsStore().lookup(mediaEntry2);
        // A store hit keeps the stored stream and re-attaches kept subtitles to it; a miss or a
        // skipped lookup builds player info from the library.
        ResolvedStream stream = lookup == null ? new MovieLibrary(mainActivity).getPlayerInfo(mediaEntry2) : new KeptSubtitleStore(mainActivity).attachKeptSubtitles(mediaEntry2, lookup);
        String str = stream.session;
        MediaProvider provider = null;
        if (!z && (this.forceRefresh || !(str == null || str.length() == 0))) {
            Object providerResult;
            try {
                providerResult = mainActivity.getOptionsStore().getProvider(mainActivity.getOptionsStore().providerKey(mediaEntry2.getSourceId()));
            } catch (Throwable th) {
                providerResult = ResultKt.createFailure(th);
            }
            // A thrown error becomes a kotlin Result failure, which is then discarded, so the task
            // continues with no provider.
            if (providerResult instanceof kotlin.Result.Failure) {
                providerResult = null;
            }
            provider = (MediaProvider) providerResult;
        }
        ResumePoint resumePoint = null;
        long j = 0;
        if (!this.skipDetails) {
            // Local progress is looked up by item id; a missing entry gives null.
            HistoryEntry watchProgress2 = (HistoryEntry) mainActivity.getSettings().getProgressStore().getAll(CollectionsKt.listOf(mediaEntry2.getId())).get(mediaEntry2.getId());
            // Only a MediaServerProvider can supply server-side details; any other provider leaves
            // details null.
            MediaServerProvider mediaServerProvider = provider instanceof MediaServerProvider ? (MediaServerProvider) provider : null;
            Result2 details = null;
            if (mediaServerProvider != null) {
                Object detailsResult;
                try {
                    detailsResult = mediaServerProvider.fetchDetails(mediaEntry2);
                } catch (Throwable th3) {
                    detailsResult = ResultKt.createFailure(th3);
                }
                if (detailsResult instanceof kotlin.Result.Failure) {
                    detailsResult = null;
                }
                details = (Result2) detailsResult;
            }
            if (details != null) {
                // Server progress: finished means start over at 0, a positive position resumes
                // there, and otherwise there is no server point.
                if (details.finished) {
                    resumePoint = new ResumePoint(0L, true);
                } else if (details.position > 0) {
                    resumePoint = new ResumePoint(details.position, false);
                }
                if (watchProgress2 != null) {
                    Long l = details.updatedAt;
                    // Local progress wins when the server point has no timestamp or is older.
                    if (l == null || watchProgress2.getUpdated() > l.longValue()) {
                        resumePoint = null;
                    }
                }
            }
            // Positions are applied only for streams flagged cached; for any other stream the
            // start stays 0.
            if (stream.cached) {
                if (resumePoint != null) {
                    j = resumePoint.finished ? 0L : resumePoint.position;
                } else if (watchProgress2 != null && (watchProgress2.getDuration() <= 0 || watchProgress2.getPosition() <= watchProgress2.getDuration() - 30000)) {
                    j = watchProgress2.getPosition();
                }
            }
        }
        // Server resume data for the item is prefetched on every call, whichever branches ran.
        mainActivity.serverResume.prefetch(mediaEntry2.getId());
        // The provider is returned only with a non-empty session, so a provider resolved under
        // forceRefresh alone is used for details but not passed on.
        return new LoadResult(stream, j, ((str == null || str.length() == 0) || !(provider instanceof MediaServerProvider)) ? null : (MediaServerProvider) provider, lookup);
    }
}
