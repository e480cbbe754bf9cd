/*
 * Runs one of several jobs behind a single Converter, chosen by kind when convert is called. Kind
 * 1 loads a catalog page for a source through its saved-page cache. Kind 2 resolves a storage
 * reference for a recording destination. Kind 3 builds the programme guide for a set of channels.
 * Any other kind selects a recording destination and returns its storage place. Each typed
 * constructor packs its arguments into the same generic fields, and convert casts them back by the
 * same slot layout, so constructors and branches must stay in step.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;

public final class CatalogTask implements Converter {
    /**
     * Selects the branch in convert; the six-argument constructor takes it directly, while the
     * typed constructors fix 1, 2 and 4.
     */
    public final int kind;
    public final Object owner;
    public final Object request;
    public final boolean refresh;
    public final Object scope;
    public final Object target;

    /**
     * General constructor: loadAudience reads owner, request, scope and target as repository,
     * requested channel list, audience and time span.
     */
    public CatalogTask(int i, Object obj, Object obj2, Object obj3, Object obj4, boolean z) {
        this.kind = i;
        this.owner = obj;
        this.request = obj2;
        this.scope = obj3;
        this.target = obj4;
        this.refresh = z;
    }

    /**
     * Builds the guide as a map from each channel's EPG id to its programmes in the span, in two
     * passes. Stored programmes come first and are published early; stored plus refreshed ones
     * follow after refreshSources. The input must be the task's ProgressReporter, and a one-line
     * summary is logged before returning.
     */
    private final Object loadAudience(Object obj) {
        GuideRepository guideRepository = (GuideRepository) this.owner;
        List list = (List) this.request;
        RequestAudience requestAudience = (RequestAudience) this.scope;
        GuideTimeSpan guideTimeSpan = (GuideTimeSpan) this.target;
        boolean z = this.refresh;
        ProgressReporter progressReporter = (ProgressReporter) obj;
        Intrinsics.checkNotNullParameter(progressReporter, "run");
        ArrayList resolveChannels = guideRepository.resolveChannels(list, requestAudience);
        // Presizes the map for the channel count with a floor of 16, so for example 3 channels
        // still get capacity 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(resolveChannels, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        // Keyed by guide channel so both passes can look up the stored rows for each pair; a
        // repeated guide channel keeps a single entry.
        Iterator it = resolveChannels.iterator();
        while (it.hasNext()) {
            Pair pair2 = (Pair) it.next();
            Channel channel = (Channel) pair2.getFirst();
            GuideChannel guideChannel = (GuideChannel) pair2.getSecond();
            linkedHashMap.put(guideChannel, guideRepository.programmesInRange(guideChannel, guideTimeSpan, channel));
        }
        // Groups lists by EPG id in resolve order, so channels sharing an id merge: A and B with
        // id x and C with id y give x holding A's rows then B's, and y holding C's.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        Iterator it2 = resolveChannels.iterator();
        while (it2.hasNext()) {
            Pair pair22 = (Pair) it2.next();
            String epgId = ((Channel) pair22.getFirst()).getEpgId();
            List list2 = (List) linkedHashMap2.get(epgId);
            if (list2 == null) {
                list2 = new ArrayList();
                linkedHashMap2.put(epgId, list2);
            }
            list2.add((List) MapsKt.getValue(linkedHashMap, pair22.getSecond()));
        }
        // Flattens each group into one list per EPG id, keeping first-seen id order.
        LinkedHashMap linkedHashMap3 = new LinkedHashMap(MapsKt.mapCapacity(linkedHashMap2.size()));
        for (Object obj2 : linkedHashMap2.entrySet()) {
            linkedHashMap3.put(((Map.Entry) obj2).getKey(), CollectionsKt.flatten((Iterable) ((Map.Entry) obj2).getValue()));
        }
        // Hand the already known rows to the reporter while the sources are still being refreshed.
        boolean hasRows = false;
        // Publishes only when some group has rows, so no empty snapshot is sent before the
        // refresh.
        for (Object rows : linkedHashMap3.values()) {
            if (!((List) rows).isEmpty()) {
                hasRows = true;
                break;
            }
        }
        if (hasRows) {
            boolean published;
            // The state check and the result write share the reporter owner's lock, so a task no
            // longer RUNNING is not handed a result; publish is called outside the lock.
            synchronized (progressReporter.owner.lock) {
                if (progressReporter.state == TaskState.RUNNING) {
                    progressReporter.latestResult = linkedHashMap3;
                    published = true;
                } else {
                    published = false;
                }
            }
            if (published) {
                progressReporter.publish();
            }
        }
        // The callback lets the refresh call checkActive while it works, and checkActive runs once
        // more after it returns, before anything is merged.
        Map refreshSources = guideRepository.refreshSources(linkedHashMap, guideTimeSpan, z, true, new TaskRunnable7(0, progressReporter, ProgressReporter.class, "checkActive", "checkActive()V", 0, 0, 21));
        progressReporter.checkActive();
        LinkedHashMap linkedHashMap4 = new LinkedHashMap();
        // Second pass: each pair's rows are the refreshed unsaved rows, after the description
        // setting, followed by the stored rows re-read for the span, then filtered to those
        // overlapping it. MapsKt.getValue throws if refreshSources lacks a guide channel.
        Iterator it4 = resolveChannels.iterator();
        while (it4.hasNext()) {
            Pair pair23 = (Pair) it4.next();
            String epgId2 = ((Channel) pair23.getFirst()).getEpgId();
            List list3 = (List) linkedHashMap4.get(epgId2);
            if (list3 == null) {
                list3 = new ArrayList();
                linkedHashMap4.put(epgId2, list3);
            }
            Channel channel2 = (Channel) pair23.getFirst();
            GuideChannel guideChannel2 = (GuideChannel) pair23.getSecond();
            list3.add(guideTimeSpan.filterOverlapping(CollectionsKt.plus(guideRepository.applyDescriptionSetting(guideChannel2, ((UnsavedState) MapsKt.getValue(refreshSources, guideChannel2)).unsaved, channel2), guideRepository.programmesInRange(guideChannel2, guideTimeSpan, channel2))));
        }
        LinkedHashMap linkedHashMap5 = new LinkedHashMap(MapsKt.mapCapacity(linkedHashMap4.size()));
        for (Object obj3 : linkedHashMap4.entrySet()) {
            linkedHashMap5.put(((Map.Entry) obj3).getKey(), CollectionsKt.flatten((Iterable) ((Map.Entry) obj3).getValue()));
        }
        // Counts for the log line: requested channels, resolved pairs and total rows across all
        // EPG ids.
        int size = list.size();
        int size2 = resolveChannels.size();
        Collection values2 = refreshSources.values();
        Iterator it5 = linkedHashMap5.values().iterator();
        int i2 = 0;
        while (it5.hasNext()) {
            i2 += ((List) it5.next()).size();
        }
        // The repository clock's current time is the reference for every minutesUntil value below.
        long longValue = ((Number) guideRepository.clock.call()).longValue();
        // Collects programmes from each refresh result carrying a document; a result without one
        // adds nothing.
        ArrayList arrayList = new ArrayList();
        Iterator it6 = values2.iterator();
        while (it6.hasNext()) {
            GuideWindowResult guideWindowResult = ((UnsavedState) it6.next()).document;
            List list4 = guideWindowResult != null ? guideWindowResult.programmes : null;
            if (list4 == null) {
                list4 = EmptyList.INSTANCE;
            }
            CollectionsKt.addAll(arrayList, list4);
        }
        int i3 = 0;
        // Counts results with a document; the overflow guard throws once the count would wrap past
        // the largest int.
        if (!values2.isEmpty()) {
            Iterator it7 = values2.iterator();
            int i4 = 0;
            while (it7.hasNext()) {
                if (((UnsavedState) it7.next()).document != null && (i4 = i4 + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
            i3 = i4;
        }
        int size3 = arrayList.size();
        int i5 = 0;
        // Counts results flagged isLocked, with the same overflow guard.
        if (!values2.isEmpty()) {
            Iterator it8 = values2.iterator();
            int i6 = 0;
            while (it8.hasNext()) {
                if (((UnsavedState) it8.next()).isLocked && (i6 = i6 + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
            i5 = i6;
        }
        String minutesUntil = GuideRepository.minutesUntil(longValue, guideTimeSpan.startMs);
        String minutesUntil2 = GuideRepository.minutesUntil(longValue, guideTimeSpan.endMs);
        // Earliest start and latest end among the collected programmes; both stay null when no
        // document supplied any.
        Iterator it9 = arrayList.iterator();
        Long earliest;
        if (!it9.hasNext()) {
            earliest = null;
        } else {
            earliest = ((Programme) it9.next()).getStartMs();
            while (it9.hasNext()) {
                Long startMs = ((Programme) it9.next()).getStartMs();
                if (((Comparable) earliest).compareTo(startMs) > 0) {
                    earliest = startMs;
                }
            }
        }
        String minutesUntil3 = GuideRepository.minutesUntil(longValue, earliest);
        Iterator it10 = arrayList.iterator();
        Long latest;
        if (!it10.hasNext()) {
            latest = null;
        } else {
            latest = ((Programme) it10.next()).getEndMs();
            while (it10.hasNext()) {
                Long endMs = ((Programme) it10.next()).getEndMs();
                if (((Comparable) latest).compareTo(endMs) < 0) {
                    latest = endMs;
                }
            }
        }
        String minutesUntil4 = GuideRepository.minutesUntil(longValue, latest);
        // Values follow their labels in order: channels, found, asked is the results with a
        // document, answered is the programmes in them, failed is the locked results, then rows,
        // the window bounds and the earliest and latest answer times relative to now.
        StringBuilder sb = new StringBuilder("load audience=");
        sb.append(requestAudience);
        sb.append(" refresh=");
        sb.append(z);
        sb.append(" channels=");
        StringBuilders.appendInts(sb, size, " found=", size2, " asked=");
        StringBuilders.appendInts(sb, i3, " answered=", size3, " failed=");
        StringBuilders.appendInts(sb, i5, " rows=", i2, " window=");
        StringBuilders.appendStrings(sb, minutesUntil, "..", minutesUntil2, "min answers=");
        String message = CommonUtils.appendStringsAndBuild(sb, minutesUntil3, "..", minutesUntil4, "min");
        Intrinsics.checkNotNullParameter(message, "message");
        // The message is redacted before logging, and any Throwable from logging is caught and
        // dropped, so logging cannot fail the load.
        try {
            CommonUtils2.logger.log("I", "Guide", LogRedactor2.redact(message));
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        // Returns the second-pass map, keyed by EPG id in resolve order.
        return linkedHashMap5;
    }

    @Override
    public final Object convert(Object input) {
        try {
            int i = this.kind;
            Object obj = this.scope;
            Object obj2 = this.request;
            Object obj3 = this.owner;
            switch (i) {
                // Loads one catalog page for the scope's source and item type, returning the
                // request's empty page when the source has that type disabled or no root
                // collection is found.
                case 1:
                    CatalogScope catalogScope2 = (CatalogScope) obj2;
                    CatalogueService catalogue2 = (CatalogueService) obj3;
                    CatalogRequest catalogRequest2 = (CatalogRequest) this.target;
                    MediaFrame mediaFrame2 = (MediaFrame) obj;
                    boolean z2 = this.refresh;
                    Config sourceConfig = (Config) input;
                    Intrinsics.checkNotNullParameter(sourceConfig, "source");
                    ItemType itemType = catalogScope2.kind;
                    boolean isKindEnabled = ProviderUtils.isKindEnabled(sourceConfig, itemType);
                    Object obj4 = null;
                    if (!isKindEnabled) {
                        catalogue2.getClass();
                        return CatalogueService.emptyPage(catalogRequest2);
                    }
                    WatchlistStore watchlistStore = catalogue2.store;
                    // A CatalogCollection frame supplies the collection id; any other frame, or
                    // null, falls back to the catalog's root for the item type.
                    if (mediaFrame2 instanceof CatalogCollection) {
                        obj4 = mediaFrame2;
                    }
                    CatalogCollection fixedFrame = (CatalogCollection) obj4;
                    String str = fixedFrame != null ? fixedFrame.id : null;
                    if (str == null) {
                        String root = watchlistStore.catalogFor(sourceConfig).rootFor(itemType);
                        if (root == null) {
                            return CatalogueService.emptyPage(catalogRequest2);
                        }
                        str = root;
                    }
                    // The copied request, built from the resolved id, feeds both the cache key and
                    // the retry action.
                    CatalogRequest copy$default = CatalogRequest.copy$default(catalogRequest2, str, 0, null, null, false, 30);
                    // The cache key is built from the item type and the request without its refresh flag.
                    String typeName = itemType.name();
                    Codec jsonMapper = SourceResolver.gsonInstance;
                    JsonObject requestTree = jsonMapper.toTree(copy$default).asObject();
                    requestTree.members.remove("refresh");
                    String requestJson = jsonMapper.toJson(requestTree);
                    Intrinsics.checkNotNullExpressionValue(requestJson, "toJson(...)");
                    // A refreshing load and a plain load of the same page therefore reach the same
                    // saved row.
                    String key = CatalogueService.cacheKey(sourceConfig, typeName + requestJson);
                    ServerType kind = sourceConfig.getKind();
                    Intrinsics.checkNotNullParameter(kind, "kind");
                    CacheMode cacheMode;
                    // Cache mode per server kind: Stalker pages are never cached, M3U and Xtream
                    // keep until a refresh, and Jellyfin and DLNA keep for an hour. Any other kind
                    // throws FormattedException.
                    switch (kind) {
                        case STALKER:
                            cacheMode = CacheMode.NOTHING;
                            break;
                        case M3U:
                        case XTREAM:
                            cacheMode = CacheMode.UNTIL_REFRESH;
                            break;
                        case JELLYFIN:
                        case DLNA:
                            cacheMode = CacheMode.AN_HOUR;
                            break;
                        default:
                            throw new FormattedException(false);
                    }
                    boolean z3 = cacheMode != CacheMode.NOTHING;
                    // Uncached sources have their saved pages deleted once per source id for the
                    // life of this service; on later calls clearedSources.add returns false and
                    // the delete is skipped.
                    if (!z3) {
                        String sourceId = sourceConfig.getId();
                        ConcurrentHashMap.KeySetView clearedSources = catalogue2.clearedSources;
                        if (clearedSources.add(sourceId)) {
                            Object result;
                            try {
                                SQLiteOpenHelper helper = watchlistStore.repository.getDatabase();
                                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                                writableDatabase.delete("catalog_pages", "source_id=?", new String[]{sourceId});
                                result = Unit.INSTANCE;
                            } catch (Throwable deleteError) {
                                result = ResultKt.createFailure(deleteError);
                            }
                            final Throwable th = Outcome4.exceptionOf(result);
                            // On a failed delete the id is removed again so the next load retries;
                            // only the exception's class name is logged.
                            if (th != null) {
                                clearedSources.remove(sourceId);
                                FileLogger.warn("Catalog", "saved pages not removed: ".concat(th.getClass().getSimpleName()), null);
                            }
                        }
                    }
                    SavedCatalogPage load;
                    // Reads the saved page for this source and key, decrypting the blob before
                    // parsing it as a CatalogPage and pairing it with the updated column.
                    if (z3) {
                        String sourceId = sourceConfig.getId();
                        LibraryDatabase dbHelper = watchlistStore.repository.getDatabase();
                        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT data,updated FROM catalog_pages WHERE source_id=? AND cache_key=?", new String[]{sourceId, key});
                        try {
                            if (cursor.moveToFirst()) {
                                Codec pageMapper = SourceResolver.gsonInstance;
                                byte[] blob = cursor.getBlob(0);
                                Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                                String pageJson = dbHelper.codec.decryptToString(blob);
                                Object page = pageMapper.fromJson(pageJson, new TypeToken<>(CatalogPage.class));
                                Intrinsics.checkNotNullExpressionValue(page, "fromJson(...)");
                                load = new SavedCatalogPage((CatalogPage) page, cursor.getLong(1));
                            } else {
                                load = null;
                            }
                        } catch (Throwable readError) {
                            CloseableKt.closeFinally(cursor, readError);
                            throw readError;
                        }
                        cursor.close();
                    } else {
                        load = null;
                    }
                    long longValue = ((Number) catalogue2.clock.call()).longValue();
                    // Chooses between the saved page and a fresh fetch from the server kind, the
                    // saved page, its save time, the current time and the refresh flag.
                    LoadResult loadWithFallback = AppUtils2.loadWithFallback(kind, load != null ? load.page : null, load != null ? Long.valueOf(load.savedAtMs) : null, longValue, z2, new PinRetryAction(2, catalogue2, sourceConfig, itemType, copy$default, z2));
                    Object obj5 = loadWithFallback.value;
                    // Records the page's origin and hands over a save task that can write it back
                    // under the same key.
                    catalogue2.recordLoad(sourceConfig.getId(), loadWithFallback.origin, longValue, ((CatalogPage) obj5).getUnsorted(), new CacheSaveTask(catalogue2, sourceConfig, key, loadWithFallback, 0));
                    // A refresh that ended on the fallback gets a copied page instead of the
                    // returned one.
                    if (z2 && loadWithFallback.origin == FetchSource.FALLBACK) {
                        obj5 = CatalogPage.copy$default((CatalogPage) obj5, null, 111);
                    }
                    Iterable entries = ((CatalogPage) obj5).getEntries();
                    ArrayList arrayList = new ArrayList();
                    // Keeps entries from the scope's source whose kind matches; for Stalker movie
                    // scopes, series entries whose portal type is vod are kept too.
                    for (Object obj6 : entries) {
                        CatalogItem catalogItem = (CatalogItem) obj6;
                        ServerType kind2 = sourceConfig.getKind();
                        Intrinsics.checkNotNullParameter(kind2, "sourceKind");
                        Intrinsics.checkNotNullParameter(catalogItem, "entry");
                        if (Intrinsics.areEqual(catalogItem.getSourceId(), catalogScope2.sourceId) && (catalogItem.getKind() == itemType || (kind2 == ServerType.STALKER && itemType == ItemType.MOVIE && catalogItem.getKind() == ItemType.SERIES && Intrinsics.areEqual(catalogItem.getPortalType(), "vod")))) {
                            arrayList.add(obj6);
                        }
                    }
                    // The original page is returned when filtering removed nothing, avoiding a
                    // copy.
                    return arrayList.size() != ((CatalogPage) obj5).getEntries().size() ? CatalogPage.copy$default((CatalogPage) obj5, arrayList, 118) : (CatalogPage) obj5;
                // Resolves a storage reference: a LOCAL destination maps to internal when its root
                // is the app files directory, or to a volume reference otherwise, and the state is
                // returned unchanged.
                case 2:
                    RecordingDestination destination = (RecordingDestination) obj3;
                    String str2 = (String) obj2;
                    StorageRegistry storageRegistry = (StorageRegistry) this.scope;
                    boolean z4 = this.refresh;
                    Wrapper wrapper = (Wrapper) this.target;
                    StorageState storageState = (StorageState) input;
                    Intrinsics.checkNotNullParameter(storageState, "state");
                    String absolutePath = storageRegistry.context.getFilesDir().getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                    IdGenerator storagePlaces = StorageRegistry.idGenerator;
                    TaskRunnable7 taskRunnable7 = new TaskRunnable7(0, storagePlaces, StoragePlaces.class, "newId", "newId()Ljava/lang/String;", 0, 0, 18);
                    Intrinsics.checkNotNullParameter(destination, "destination");
                    Intrinsics.checkNotNullParameter(str2, "name");
                    Pair pair2;
                    if (destination.getKind() == MediaSourceType.LOCAL) {
                        pair2 = new Pair(storageState, Intrinsics.areEqual(destination.getRoot(), absolutePath) ? "internal" : RefUtils.volumeRef(destination.getRoot()));
                    } else {
                        // Other destinations reuse an existing place unless the flag is set; with
                        // the flag, or with no match, a new place is added with an id from the
                        // generator and the updated state is returned.
                        StoragePlace existing;
                        if (!z4 && (existing = storageState.findPlace(destination)) != null) {
                            pair2 = new Pair(storageState, RefUtils.placeRef(existing.getId()));
                        } else {
                            Pair added = storageState.addPlace(str2, destination, taskRunnable7);
                            pair2 = new Pair((StorageState) added.getFirst(), RefUtils.placeRef(((StoragePlace) added.getSecond()).getId()));
                        }
                    }
                    // The reference goes out through the wrapper, while the possibly new state is
                    // the return value.
                    wrapper.value = pair2.getSecond();
                    return (StorageState) pair2.getFirst();
                case 3:
                    return loadAudience(input);
                default:
                    // Selects the destination in the store, then runs an edit bounded by 10000 ms
                    // that must leave a storage place in the wrapper; checkNotNull throws if it
                    // stays null.
                    RecordingStore recordingStore = (RecordingStore) obj3;
                    RecordingDestination recordingDestination = (RecordingDestination) obj2;
                    boolean z5 = this.refresh;
                    String str3 = (String) obj;
                    MediaCategory mediaCategory = (MediaCategory) this.target;
                    Intrinsics.checkNotNullParameter((ProgressReporter) input, "it");
                    recordingStore.store.select(recordingDestination, z5);
                    final Wrapper wrapper2 = new Wrapper();
                    recordingStore.edits.runWithTimeout(10000L, new TaskRunner6(recordingStore, str3, recordingDestination, wrapper2, 2));
                    Object value = wrapper2.value;
                    Intrinsics.checkNotNull(value);
                    StoragePlace storagePlace = (StoragePlace) value;
                    // With the flag and a category, the place's record is removed and re-put under
                    // the registry lock so it moves to the end of insertion order. Past 16 entries
                    // the first key is evicted, so a 17th id drops the oldest and leaves 16.
                    if (z5 && mediaCategory != null) {
                        HandleRegistry handleRegistry = recordingStore.taskQueue;
                        synchronized (handleRegistry) {
                            handleRegistry.entries.remove(storagePlace.getId());
                            handleRegistry.entries.put(storagePlace.getId(), new ProbeRecord(CoroutineHelper.normalize(storagePlace.getDestination()), mediaCategory, ((Number) handleRegistry.clock.call()).longValue()));
                            if (handleRegistry.entries.size() > 16) {
                                LinkedHashMap linkedHashMap = handleRegistry.entries;
                                Set keySet = linkedHashMap.keySet();
                                Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
                                linkedHashMap.remove(CollectionsKt.first(keySet));
                            }
                        }
                    }
                    return storagePlace;
            }
        } catch (Throwable th2) {
            // Any Throwable, checked ones included, leaves convert unwrapped.
            throw rethrow(th2);
        }
    }

    /**
     * Kind 1: the scope goes into request, the service into owner, the request into target and the
     * frame into scope, matching the casts in convert.
     */
    public CatalogTask(CatalogScope catalogScope, CatalogueService catalogue2, CatalogRequest catalogRequest, MediaFrame mediaFrame, boolean z) {
        this.kind = 1;
        this.request = catalogScope;
        this.owner = catalogue2;
        this.target = catalogRequest;
        this.scope = mediaFrame;
        this.refresh = z;
    }

    /**
     * Kind 2: destination, name, registry and wrapper fill owner, request, scope and target.
     */
    public CatalogTask(RecordingDestination destination, String name, StorageRegistry storageRegistry, boolean z, Wrapper wrapper) {
        this.kind = 2;
        this.owner = destination;
        this.request = name;
        this.scope = storageRegistry;
        this.refresh = z;
        this.target = wrapper;
    }

    /**
     * Kind 4, handled by the default branch of convert.
     */
    public CatalogTask(RecordingStore recordingStore, RecordingDestination destination, boolean z, String name, MediaCategory mediaCategory) {
        this.kind = 4;
        this.owner = recordingStore;
        this.request = destination;
        this.refresh = z;
        this.scope = name;
        this.target = mediaCategory;
    }

    /**
     * Throws the given Throwable unchanged; the unchecked generic cast lets checked exceptions
     * pass without a throws clause, and no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
