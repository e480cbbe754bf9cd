/*
 * Runs one of two jobs chosen by variant, with receiver and argument cast to whatever that job
 * needs. Variant 0 refreshes programme-guide data through a GuideRepository, either for every
 * source or for a single feed key. It then removes orphaned guide rows under per-feed locks and
 * publishes the refreshed feeds. Any other variant applies stream options from the first input
 * value to a source Config and saves the merged result through MainActivity. It returns an error
 * message, or null on success.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;


public final class ChannelTask3 implements Converter {
    /**
     * 0 selects the guide refresh; every other value selects the stream-options branch.
     */
    public final int variant;
    /**
     * In the guide branch this is passed to each per-source refresh. In the other branch it is
     * forwarded to withStreamOptions.
     */
    public final boolean firstFlag;
    public final Object receiver;
    public final Object argument;
    /**
     * In the guide branch this picks which settings keys are published with the result. In the
     * other branch it is forwarded to withStreamOptions.
     */
    public final boolean secondFlag;

    public ChannelTask3(Object receiver, Object argument, boolean firstFlag, boolean secondFlag, int variant) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final Object convert(Object input) {
        int variant = this.variant;
        boolean secondFlag = this.secondFlag;
        Object argument = this.argument;
        Object receiver = this.receiver;
        Object value = null;
        switch (variant) {
            case 0: {
                GuideRepository guideRepository = (GuideRepository) receiver;
                String feedKey = (String) argument;
                ProgressReporter reporter = (ProgressReporter) input;
                Intrinsics.checkNotNullParameter(reporter, "run");
                MultiTask sources = guideRepository.sources;
                // A null or blank key, for example "  ", takes the refresh-everything path.
                if (feedKey == null || StringsKt.isBlank(feedKey)) {
                    feedKey = null;
                }
                // Wraps the reporter's cancellation check so the refresher can poll it between
                // units of work.
                ResultTask checkActive = () -> { reporter.checkActive(); return Unit.INSTANCE; };
                sources.getClass();
                SynchronizedLazy lazyRefresher = (SynchronizedLazy) sources.helper;
                List result;
                if (feedKey == null) {
                    EpgRefresher refresher = (EpgRefresher) lazyRefresher.getValue();
                    long now = System.currentTimeMillis();
                    refresher.getClass();
                    ArrayList feeds = new ArrayList<>();
                    LibraryDatabase store = refresher.store;
                    ListBuilder summaries = store.getAllSources();
                    ArrayList configs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(summaries, 10));
                    ListIterator iterator = summaries.listIterator(0);
                    while (true) {
                        ListIterator entries = iterator;
                        if (!entries.hasNext()) {
                            break;
                        }
                        configs.add(((SourceSummary) entries.next()).config);
                    }
                    int size = configs.size();
                    int index = 0;
                    while (index < size) {
                        Object next = configs.get(index);
                        index++;
                        Config config = (Config) next;
                        // Checked before each source, so a cancelled run stops before starting the
                        // next network refresh.
                        checkActive.call();
                        CollectionsKt.addAll(feeds, EpgRefresher.refreshSources(refresher, config, this.firstFlag, checkActive, now, false, 16));
                    }
                    EpgDao epgDao = store.getEpgStore();
                    KeyedLockMap lockMap = refresher.lockProvider;
                    epgDao.getClass();
                    SQLiteDatabase database = epgDao.writableDb();
                    // Feeds that no source links to any more are cleaned up after all sources have
                    // refreshed their links.
                    ListIterator orphanFeeds = EpgDao.queryStrings(database, "SELECT key FROM epg_feeds WHERE key NOT IN (SELECT feed FROM epg_source_feeds)").listIterator(0);
                    Unit unit;
                    while (true) {
                        ListIterator entries = orphanFeeds;
                        boolean hasNext = entries.hasNext();
                        unit = Unit.INSTANCE;
                        if (!hasNext) {
                            break;
                        }
                        String key = (String) entries.next();
                        Intrinsics.checkNotNull(key);
                        ReentrantLock lock = lockMap.getLock(key);
                        // Poll the lock in short steps so an interrupt cancels the wait.
                        try {
                            // tryLock returning true gives a non-null value and ends the loop;
                            // false retries after the 250 ms wait.
                            while ((lock.tryLock(250L, TimeUnit.MILLISECONDS) ? unit : null) == null) {
                            }
                        } catch (InterruptedException e) {
                            // The interrupt flag is restored before the wait is turned into a
                            // cancellation, so callers up the stack still see it.
                            Thread.currentThread().interrupt();
                            throw new CancellationException();
                        }
                        try {
                            // The link check is repeated under the lock, because a refresh holding
                            // the same feed may have linked it since the query ran.
                            if (epgDao.sourcesForFeed(key).isEmpty()) {
                                epgDao.deleteProgrammes(key, "=", null);
                                database.delete("epg_map", "feed=?", new String[]{key});
                                database.delete("epg_feeds", "key=?", new String[]{key});
                            }
                        } finally {
                            lock.unlock();
                        }
                    }
                    // Collects programme and channel rows whose feed row no longer exists, with
                    // duplicate keys from the two queries merged.
                    for (String key : (List<String>) CollectionsKt.distinct(CollectionsKt.plus(EpgDao.queryStrings(database, "SELECT DISTINCT feed FROM epg_feed_programmes WHERE feed NOT IN (SELECT key FROM epg_feeds)"), EpgDao.queryStrings(database, "SELECT DISTINCT feed FROM epg_feed_channels WHERE feed NOT IN (SELECT key FROM epg_feeds)")))) {
                        Intrinsics.checkNotNull(key);
                        ReentrantLock lock = lockMap.getLock(key);
                        try {
                            while ((lock.tryLock(250L, TimeUnit.MILLISECONDS) ? unit : null) == null) {
                            }
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new CancellationException();
                        }
                        try {
                            // The feed is checked again under the lock, so rows are kept if the
                            // feed was recreated in the meantime.
                            if (epgDao.findFeed(key) == null) {
                                epgDao.deleteProgrammes(key, "=", null);
                            }
                        } finally {
                            lock.unlock();
                        }
                    }
                    // Several sources can return the same feed; only the first Feed seen for each
                    // key is kept, in the order refreshed.
                    HashSet seen = new HashSet<>();
                    ArrayList unique = new ArrayList<>();
                    result = unique;
                    int feedCount = feeds.size();
                    int feedIndex = 0;
                    while (feedIndex < feedCount) {
                        Object feed = feeds.get(feedIndex);
                        feedIndex++;
                        if (seen.add(((Feed) feed).key)) {
                            unique.add(feed);
                        }
                    }
                } else {
                    EpgRefresher refresher = (EpgRefresher) lazyRefresher.getValue();
                    long now = System.currentTimeMillis();
                    refresher.getClass();
                    LibraryDatabase store = refresher.store;
                    FeedRecord record = store.getEpgStore().findFeed(feedKey);
                    // If the key is unknown, value stays null and the result is an empty list.
                    if (record != null) {
                        String feedUrl = record.url;
                        Set sourceIds = CollectionsKt.toSet(store.getEpgStore().sourcesForFeed(feedKey));
                        ListBuilder summaries = store.getAllSources();
                        ArrayList configs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(summaries, 10));
                        ListIterator iterator = summaries.listIterator(0);
                        while (true) {
                            ListIterator entries = iterator;
                            if (!entries.hasNext()) {
                                break;
                            }
                            configs.add(((SourceSummary) entries.next()).config);
                        }
                        int size = configs.size();
                        int index = 0;
                        while (index < size) {
                            Object next = configs.get(index);
                            index++;
                            // Picks the first source config whose id is linked to this feed; value
                            // stays null when none is.
                            if (sourceIds.contains(((Config) next).getId())) {
                                value = next;
                                break;
                            }
                        }
                        Config match = (Config) value;
                        // The sixth argument is true only when a matching source exists and lists
                        // this feed URL among its extra guide URLs.
                        value = refresher.refreshFeed(feedUrl, match, true, checkActive, now, match != null && ExtraEpgSettings.feedUrls(match).contains(feedUrl), true);
                        ListIterator sourceIterator = store.getEpgStore().sourcesForFeed(feedKey).listIterator(0);
                        while (true) {
                            ListIterator entries = sourceIterator;
                            if (!entries.hasNext()) {
                                break;
                            }
                            String sourceId = (String) entries.next();
                            // Mappings are rebuilt only for linked sources that still have
                            // unmapped feeds after the refresh.
                            if (store.getEpgStore().hasUnmappedFeeds(sourceId)) {
                                List channelIds = LibraryDatabase.loadChannelIds(store, sourceId);
                                store.getEpgStore().rebuildMappings(sourceId, channelIds, store.getAllChannelSettings());
                            }
                        }
                    }
                    result = CollectionsKt.listOfNotNull(value);
                }
                // Listeners get the refreshed feeds, plus the guide settings keys only when
                // secondFlag is set.
                guideRepository.publishChanges(result, secondFlag ? SettingsKeys.EPG_KEYS : SetsKt.emptySet());
                return result;
            }
            default: {
                MainActivity mainActivity = (MainActivity) receiver;
                Config sourceConfig = (Config) argument;
                boolean firstFlag = this.firstFlag;
                // Only the first value is read; an empty list throws inside the try below and
                // comes back as that error's message.
                List values = (List) input;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(values, "values");
                Object outcome;
                try {
                    outcome = CommonUtils3.withStreamOptions(sourceConfig, firstFlag, secondFlag, (String) values.get(0));
                } catch (Throwable th) {
                    outcome = ResultKt.createFailure(th);
                }
                // A non-null error means the options could not be applied; nothing is saved then.
                Throwable error = Outcome4.exceptionOf(outcome);
                if (error == null) {
                    Config updated = (Config) outcome;
                    String configuredId = sourceConfig.getId();
                    LinkedHashSet defaultOrder = ConfigMerger.DEFAULT_ORDER;
                    // The source is saved under its existing id with the old config merged with
                    // the updated one, and value stays null to signal success.
                    MainActivity.saveSource(mainActivity, configuredId, FormatSupport2.merge(sourceConfig, updated), null, 12);
                } else {
                    value = error.getMessage();
                }
                return value;
            }
        }
    }
}
