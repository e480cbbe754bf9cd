/*
 * Runs one of three jobs, picked by kind, on the source, target and timestamp captured at
 * construction. Kind 0 gathers guide programmes for a channel from the local EPG store within a
 * day of the timestamp, may merge in the provider's own list, and resolves the programme at that
 * time. Kind 1 hands a session task to a media server provider. Any other kind fetches an
 * entitlement for each account and sums the outcomes up as one EntitlementResult.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.ListIterator;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class LoadTask4 implements ResultTask {

    public final int kind;
    public final Object source;
    public final Object target;
    public final long timestamp;

    public LoadTask4(Object source, Object target, long timestamp, int kind) {
            this.kind = kind;
        this.source = source;
        this.target = target;
        this.timestamp = timestamp;
        }

    @Override
    public final Object call() {
        // Only one branch runs per call, so the scan in case 0 and the filter loop in the default
        // branch each start index at zero.
        int index = 0;
        switch (kind) {
            case 0: {
                ChannelPlaybackController controller = (ChannelPlaybackController) source;
                Channel channel = (Channel) target;
                long time = timestamp;

                ScreenController2 cfg = controller.config;
                cfg.getClass();
                Intrinsics.checkNotNullParameter(channel, "channel");
                MainActivity mainActivity = cfg.activity;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                GuideRepository guideService = mainActivity.getSettings().guide();
                guideService.getClass();
                GuideChannel guideChannel = guideService.sourceFor(channel);
                guideChannel.toGuideItem();
                SourceRepository repository = (SourceRepository) guideService.sources.source;
                GuideKey guideKey = guideChannel.toGuideItem();
                // One day either side of the requested time.
                long fromMs = time - 86400000L;
                long toMs = time + 86400000L;
                // This holds only when the addition or subtraction overflows; for example a
                // timestamp of Long.MAX_VALUE minus 1000 wraps toMs negative, so such input
                // throws.
                if (toMs <= fromMs) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                EpgDao epgDao = repository.getDatabase().getEpgStore();
                epgDao.getClass();
                ArrayList programmes = GuideKey.applyChannel(epgDao.getEpgPrograms(fromMs, toMs, guideKey.sourceId, guideKey.raw), channel);
                Config config = guideChannel.source;
                if (config.getKind() == ServerType.STALKER) {
                    // Add the provider's programmes unless one with a link is airing at the requested time.
                    boolean hasCurrent = false;
                    int size = programmes.size();
                    while (index < size) {
                        Programme programme = (Programme) programmes.get(index);
                        index++;
                        long startMs = programme.getStartTime();
                        // A programme counts as airing when start <= time < end: with start 1000
                        // and end 2000, time 1000 matches but time 2000 does not.
                        if (time < programme.getEndTime() && startMs <= time && !StringsKt.isBlank(programme.getArchiveLink())) {
                            hasCurrent = true;
                            break;
                        }
                    }
                    if (!hasCurrent) {
                        programmes = (ArrayList) CollectionsKt.plus(programmes, guideService.listProgrammes(channel));
                    }
                }
                // The clock's current value is passed along with the requested time, the server
                // kind and the merged list; the built value then goes to findProgramme with the
                // same channel and time.
                return guideService.findProgramme(channel, ProviderUtils.buildArchiveProgramme(channel, time, config.getKind(), programmes, ((Number) guideService.clock.call()).longValue()), time);
            }
            case 1: {
                MediaServerProvider provider = (MediaServerProvider) source;
                PlaybackSession4 playbackSession4 = (PlaybackSession4) target;
                long timeMs = timestamp;
                provider.getClass();
                provider.executeWithSession(new ProviderTask(provider, playbackSession4, timeMs, 1));
                return Unit.INSTANCE;
            }
            default: {
                EntitlementManager devices = (EntitlementManager) source;
                ArrayList accounts = (ArrayList) target;
                long timeSec = timestamp;
                // The cached field is read before the fetch loop, so a later replacement of that
                // field during the fetches is not seen here.
                CachedStatus cachedLogin = devices.cached;
                // The list is presized to the account count; the 10 is the fallback size, used
                // only when the argument is not a Collection.
                ArrayList results = new ArrayList(CollectionsKt.collectionSizeOrDefault(accounts, 10));
                int size = accounts.size();
                int position = 0;
                while (position < size) {
                    Receipt account = (Receipt) accounts.get(position);
                    position++;
                    Long boxedTime = timeSec;
                    Result okResult;
                    try {
                        // Each fetch holds devices.lock; refreshState runs in finally even when a
                        // fetch throws, and that exception then ends the loop, leaving later
                        // accounts unfetched.
                        synchronized (devices.lock) {
                            okResult = devices.fetchEntitlement(account, boxedTime);
                        }
                    } finally {
                        devices.refreshState();
                    }
                    results.add(okResult);
                }

                boolean anyUnresolved = false;
                int resultCount = results.size();
                for (int i = 0; i < resultCount; i++) {
                    Result entry = (Result) results.get(i);
                    // An account is unresolved when its result is neither an OkResult nor a client
                    // error; for an empty account list this stays false.
                    if (!(entry instanceof OkResult) && !ActiveStatuses.isClientError(entry)) {
                        anyUnresolved = true;
                        break;
                    }
                }

                ArrayList filtered = new ArrayList();
                while (index < resultCount) {
                    Object item = results.get(index);
                    index++;
                    if (item instanceof ApiError) {
                        filtered.add(item);
                    }
                }

                Set set = ActiveStatuses.ACTIVE_STATUSES;
                // Walks the ApiError list from its end, so the last client error wins; when there
                // is none, result stays null.
                ListIterator it = filtered.listIterator(filtered.size());
                ApiError result = null;
                while (it.hasPrevious()) {
                    Object lastItem = it.previous();
                    if (ActiveStatuses.isClientError((Result) lastItem)) {
                        result = (ApiError) lastItem;
                        break;
                    }
                }

                return new EntitlementResult(cachedLogin, anyUnresolved, result);
            }
        }
    }
}
