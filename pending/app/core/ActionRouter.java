package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.TextView;
import android.widget.Toast;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.Base64;
import java.util.concurrent.ConcurrentHashMap;

import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

/**
 * Converter that runs one of several bound actions, chosen by {@code kind},
 * on the two captured values and the converted argument.
 */
public final class ActionRouter implements Converter {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ActionRouter(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object convert(Object arg) {
        Long savedAtMs = null;
        Object cache = null;
        Unit unit = Unit.INSTANCE;
        int i = 0;
        Object second = this.secondary;
        Object first = this.primary;
        switch (this.kind) {
            case 0:
                SignInRequest.removeAndCache((Config) first, (SignInRequest) second, arg);
                return unit;
            case 1:
                Context context = (Context) first;
                AppComponent appComponent = (AppComponent) second;
                ElapsedRealtimeReference elapsedRealtimeReference = ElapsedRealtimeReference.ELAPSED_REALTIME;
                CaptionsState status = (CaptionsState) arg;
                Intrinsics.checkNotNullParameter(status, "status");
                String agentSourceId = appComponent.agentSettings().currentSource().sourceId;
                AgentSettings agentSettings = appComponent.agentSettings();
                ViewerSettingsStore agentStore = agentSettings.prefs;
                // The agent flag defaults to false when it was never stored. The elapsed-realtime
                // reading is taken at the moment the label is built.
                return ViewHelper.buildCaptionLabel(context, agentSourceId, agentStore.prefs.getBoolean("agent_enabled", false), status, ((Number) elapsedRealtimeReference.get()).longValue());
            case 2:
                Function2 activityFunction = (Function2) first;
                char[] password = (char[]) second;
                ProgressReporter running = (ProgressReporter) arg;
                Intrinsics.checkNotNullParameter(running, "running");
                // The password is wiped in finally, so it is cleared whether apply returns or
                // throws.
                try {
                    return activityFunction.invoke(password, running);
                } finally {
                    java.util.Arrays.fill(password, '\0');
                }
            case 3:
                ProgressReporter fingerprint = (ProgressReporter) first;
                Converter losses = (Converter) second;
                JobProgress value = (JobProgress) arg;
                Intrinsics.checkNotNullParameter(value, "value");
                try {
                    // The fingerprint task must still be running before the losses converter
                    // receives the value; a cancelled task ends the call here.
                    fingerprint.checkActive();
                    losses.convert(value);
                    return unit;
                } catch (CancellationException e) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            case 4:
                BackupManager4 parse = (BackupManager4) first;
                char[] passphrase = (char[]) second;
                Intrinsics.checkNotNullParameter((HttpSession) arg, "it");
                Object libraryStore = parse.libraryStore;
                ((LibraryStore9) libraryStore).getClass();
                Intrinsics.checkNotNullParameter(passphrase, "password");
                // The backup is accepted only if every check below passes, in this order:
                // minimumReader is exactly 1 and format is at least 1; id is a canonical UUID;
                // there are 1 to 32 categories; each category matches namePattern and none
                // repeats; the key decodes to exactly 32 bytes. The first failed check throws
                // IllegalArgumentException.
                byte[] readBounded = OrbitBackup.readBounded((HttpSession) arg, "backup.orbit", 8192);
                byte[] magic = PasswordCipher.MAGIC;
                JsonObject asJsonObject = JsonParsing.parse(new String(PasswordCipher.decrypt(readBounded, passphrase), kotlin.text.Charsets.UTF_8)).getAsJsonObject();
                if (asJsonObject.get("minimumReader").getAsInt() != 1 || asJsonObject.get("format").getAsInt() < 1) {
                    throw new IllegalArgumentException("backup_format_unsupported");
                }
                String asString = asJsonObject.get("id").getAsString();
                Object idCheck;
                // The id must survive a round trip through UUID unchanged. UUID.fromString accepts
                // loose forms such as "1-1-1-1-1", but toString always prints 36 lowercase
                // characters, so uppercase or shortened ids fail the comparison. A parse error is
                // caught and also ends in a failed requirement.
                try {
                    idCheck = Intrinsics.areEqual(UUID.fromString(asString).toString(), asString);
                } catch (Throwable th) {
                    idCheck = ResultKt.createFailure(th);
                }
                if (!((Boolean) (idCheck instanceof kotlin.Result.Failure ? Boolean.FALSE : idCheck))) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                ValueList categories = asJsonObject.getAsJsonArray("categories");
                // This accepts 1 through 32 entries. An empty array or one of 33 or more fails.
                if (1 > categories.elements.size() || categories.elements.size() >= 33) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));
                ArrayList arrayList2 = categories.elements;
                int size = arrayList2.size();
                int i2 = 0;
                while (i2 < size) {
                    Object element = arrayList2.get(i2);
                    i2++;
                    arrayList.add(((JsonElement) element).getAsString());
                }
                Regex abi = OrbitBackup.namePattern;
                boolean allValid = true;
                if (!arrayList.isEmpty()) {
                    int size2 = arrayList.size();
                    int i3 = 0;
                    while (true) {
                        if (i3 >= size2) {
                            break;
                        }
                        Object category = arrayList.get(i3);
                        i3++;
                        if (!abi.matches((CharSequence) category)) {
                            allValid = false;
                            break;
                        }
                    }
                }
                // Duplicates are found by comparing the distinct count with the full count.
                // ["a","a"] gives 1 against 2 and is rejected.
                if (!allValid || CollectionsKt.distinct(arrayList).size() != arrayList.size()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                byte[] decode = Base64.getDecoder().decode(asJsonObject.get("key").getAsString());
                if (decode.length != 32) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                Intrinsics.checkNotNull(asString);
                return new FolderCipher(asString, arrayList, decode);
            case 5:
                SourceRepository set = (SourceRepository) first;
                AgentSettings subscribe = (AgentSettings) second;
                LibraryChange change = (LibraryChange) arg;
                Intrinsics.checkNotNullParameter(change, "change");
                set.getClass();
                Set restoredKeys = change.keys;
                Intrinsics.checkNotNullParameter(restoredKeys, "restoredKeys");
                // Only a restore that includes "sources" invalidates the source cache. The counter
                // is incremented before the map is cleared. Other restored keys leave the cache as
                // it is.
                if (restoredKeys.contains("sources")) {
                    ProviderCache sourceCache = set.sourceCache;
                    sourceCache.invalidateAll();
                }
                // Listeners are notified before the agent settings reload and refresh the restored
                // keys.
                set.publishChange(change);
                subscribe.reloadRestored(restoredKeys);
                subscribe.refreshRestored(restoredKeys);
                return unit;
            case 6:
                ActivitySession controller = (ActivitySession) first;
                Wrapper models = (Wrapper) second;
                CatalogScreen view = (CatalogScreen) arg;
                Intrinsics.checkNotNullParameter(view, "view");
                Object sessionValue = models.value;
                if (sessionValue != null) {
                    controller.activeResource = (BrowseResource) sessionValue;
                    controller.scheduler.schedule(view);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("session");
                throw null;
            case 7:
                BrowseResource resource = (BrowseResource) first;
                Wrapper models2 = (Wrapper) second;
                CatalogBrowseSnapshot snapshot = (CatalogBrowseSnapshot) arg;
                Intrinsics.checkNotNullParameter(snapshot, "snapshot");
                // refreshPending is cleared even when the snapshot has no collection and nothing
                // is loaded.
                resource.refreshPending = false;
                MediaFrame mediaFrame = snapshot.collection;
                if (mediaFrame != null) {
                    Object requestsValue = models2.value;
                    if (requestsValue != null) {
                        ((ScopedLoader) requestsValue).load(mediaFrame, snapshot.request, false);
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("requests");
                    throw null;
                }
                return unit;
            case 8:
                ScopedLoader loader = (ScopedLoader) first;
                CatalogScope scope = (CatalogScope) second;
                Object result = ((Outcome4) arg).value;
                if (!(result instanceof kotlin.Result.Failure)) {
                    Map groups = (Map) result;
                    CatalogLoadState loadState = loader.providerOrder;
                    Wrapper requests = (Wrapper) loadState.snapshotRef;
                    Wrapper view2 = (Wrapper) loadState.screenRef;
                    Intrinsics.checkNotNullParameter(scope, "scope");
                    Intrinsics.checkNotNullParameter(groups, "groups");
                    BrowseResource resource2 = (BrowseResource) loadState.resource;
                    // Groups that arrive after the activity is destroyed, or while the screen is
                    // not visible, are discarded. Neither the loaded flag nor loadPending changes
                    // in that case.
                    if (!resource2.activity.isDestroyed()) {
                        if (view2.value == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                        if (((CatalogScreen) view2.value).isVisibleScreen()) {
                            resource2.loadPending = false;
                            ((BooleanHolder) loadState.loadedFlag).value = true;
                            if (view2.value == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            ((CatalogScreen) view2.value).setGroups(groups);
                            CatalogBrowseSnapshot pendingSnapshot = (CatalogBrowseSnapshot) requests.value;
                            CatalogBrowseSnapshot catalogBrowseSnapshot = null;
                            if (pendingSnapshot != null) {
                                List<FolderEntry> list = pendingSnapshot.folderPath;
                                MediaFrame mediaFrame2 = pendingSnapshot.collection;
                                CatalogCollection catalog = mediaFrame2 instanceof CatalogCollection ? (CatalogCollection) mediaFrame2 : null;
                                // A nested folder still counts as valid if its path has at least
                                // two entries, the first entry is this catalog and the last entry
                                // is one of the newly loaded groups. This holds even when the
                                // catalog id is not itself a group key.
                                boolean collectionRoot = list.size() >= 2 && Intrinsics.areEqual(((FolderEntry) CollectionsKt.first(list)).key, catalog != null ? catalog.id : null) && groups.containsKey(((FolderEntry) CollectionsKt.last(list)).key);
                                // A pending collection that is neither a known provider nor still
                                // reachable from the new groups is dropped. The snapshot is then
                                // reset to the collections folder with an empty path, a zero
                                // anchor and a request copied with "" and 1. A catalog is
                                // reachable when its id is a group key or its folder path passes
                                // the check above.
                                if (mediaFrame2 != null && !ProviderRegistry.providers.contains(mediaFrame2) && (catalog == null || (!groups.containsKey(catalog.id) && !collectionRoot))) {
                                    catalogBrowseSnapshot = CatalogBrowseSnapshot.copy(pendingSnapshot, null, CatalogRequest.copy(pendingSnapshot.request, "", 1, null, null, false, 28), null, new CatalogAnchor(0, 0), null, FolderKind.COLLECTIONS, EmptyList.INSTANCE, 1);
                                } else {
                                    catalogBrowseSnapshot = pendingSnapshot;
                                }
                                catalogBrowseSnapshot = catalogBrowseSnapshot.normalize();
                            }
                            // The pending snapshot is cleared whether or not it was applied, so it
                            // is restored at most once.
                            requests.value = null;
                            if (catalogBrowseSnapshot != null) {
                                MediaFrame collection = catalogBrowseSnapshot.collection;
                                Wrapper requests2 = (Wrapper) loadState.requestsRef;
                                if (collection == null) {
                                    if (view2.value == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("view");
                                        throw null;
                                    }
                                    ((CatalogScreen) view2.value).clearItems();
                                }
                                if (view2.value == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                    throw null;
                                }
                                ((CatalogScreen) view2.value).applySnapshot(catalogBrowseSnapshot);
                                if (collection != null) {
                                    if (requests2.value == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("requests");
                                        throw null;
                                    }
                                    ((ScopedLoader) requests2.value).load(collection, catalogBrowseSnapshot.request, false);
                                }
                            }
                            // A status message is shown only when no collection is being loaded.
                            // It is cleared once shown, so it appears a single time.
                            if ((catalogBrowseSnapshot != null ? catalogBrowseSnapshot.collection : null) == null) {
                                CacheResult state = (CacheResult) loadState.statusState;
                                String message = (String) state.message;
                                if (message != null) {
                                    if (view2.value == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("view");
                                        throw null;
                                    }
                                    TextView statusView = ((CatalogScreen) view2.value).statusView;
                                    statusView.setVisibility(0);
                                    statusView.setText(message);
                                    state.message = null;
                                }
                            }
                        }
                    }
                }
                // This runs for successes too. Only a failure carries an exception, and interrupts
                // and cancellations are not reported as request failures.
                Throwable e2 = Outcome4.exceptionOf(result);
                if (e2 != null && !(e2 instanceof InterruptedException) && !(e2 instanceof CancellationException)) {
                    loader.providerOrder.onRequestFailed(scope, null, e2);
                }
                return unit;
            case 9:
                SourceSelector sources = (SourceSelector) first;
                ItemType kind = (ItemType) second;
                String selectedId = (String) arg;
                Intrinsics.checkNotNullParameter(selectedId, "id");
                ArrayList list2 = sources.sourcesOfKind(kind);
                // The selected id must belong to a source of this kind. An empty list, or an id
                // not found in the list, opens the picker instead of selecting.
                if (list2.isEmpty()) {
                    sources.openPicker(kind);
                    return unit;
                }
                int size3 = list2.size();
                while (true) {
                    if (i >= size3) {
                        sources.openPicker(kind);
                        return unit;
                    }
                    Object sourceEntry = list2.get(i);
                    i++;
                    if (Intrinsics.areEqual(((CatalogSource2) sourceEntry).sourceId, selectedId)) {
                        // The selection is recorded before the guide work is queued with the same
                        // kind and id.
                        sources.selectedIds.put(kind, selectedId);
                        ReminderController reminderController = sources.host;
                        Intrinsics.checkNotNullParameter(kind, "kind");
                        MainActivity mainActivity = reminderController.activity;
                        LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                        mainActivity.getGuideState().enqueue(new ActionRunner4(5, mainActivity, kind, selectedId));
                        return unit;
                    }
                }
            case 10:
                CatalogueService mediaCatalogService = (CatalogueService) first;
                MediaEntry2 entry = (MediaEntry2) second;
                Config source = (Config) arg;
                Intrinsics.checkNotNullParameter(source, "source");
                // The resolved items are saved for the entry before they are returned, so the
                // store holds exactly what the caller receives.
                List items = mediaCatalogService.resolve(source, entry, ResolveScope.SCREEN).items;
                mediaCatalogService.store.saveEpisodes(entry, items);
                return items;
            case 11:
                CatalogScope scope2 = (CatalogScope) first;
                Config source2 = (Config) second;
                MediaEntry2 title = (MediaEntry2) arg;
                Intrinsics.checkNotNullParameter(title, "title");
                boolean z2 = true;
                if (scope2 == null) {
                    return true;
                }
                ServerType serverType = source2.getKind();
                Intrinsics.checkNotNullParameter(serverType, "sourceKind");
                // A null scope accepts every title. Otherwise the title must share the scope's
                // source id and its kind. The one exception is a Stalker source with a movie
                // scope, where a series whose portal type is "vod" is also accepted.
                if (!Intrinsics.areEqual(title.getSourceId(), scope2.sourceId) || (title.getKind() != scope2.kind && (serverType != ServerType.STALKER || scope2.kind != ItemType.MOVIE || title.getKind() != ItemType.SERIES || !Intrinsics.areEqual(title.getPortalType(), "vod")))) {
                    z2 = false;
                }
                return z2;
            case 12:
                CatalogScope scope3 = (CatalogScope) first;
                CatalogueService mediaCatalogService2 = (CatalogueService) second;
                Config source3 = (Config) arg;
                Intrinsics.checkNotNullParameter(source3, "source");
                Map resolvedGroups;
                if (ProviderUtils.isKindEnabled(source3, scope3.kind)) {
                    ItemType groupKind = scope3.kind;
                    PendingRegistry pendingLoads = mediaCatalogService2.pendingLoads;
                    Watchlist store = mediaCatalogService2.store;
                    ServerType sourceKind = source3.getKind();
                    Intrinsics.checkNotNullParameter(sourceKind, "kind");
                    GroupCachePolicy cachePolicy;
                    // Each server kind has a fixed cache policy. Only AN_HOUR sources are read
                    // from the catalog_pages table. Any other kind falls through to the store. A
                    // kind missing from this switch throws.
                    switch (sourceKind) {
                        case STALKER:
                            cachePolicy = GroupCachePolicy.NOTHING;
                            break;
                        case M3U:
                        case XTREAM:
                            cachePolicy = GroupCachePolicy.UNTIL_REFRESH;
                            break;
                        case JELLYFIN:
                        case DLNA:
                            cachePolicy = GroupCachePolicy.AN_HOUR;
                            break;
                        default:
                            throw new UnexpectedBranchException(false);
                    }
                    if (cachePolicy == GroupCachePolicy.AN_HOUR) {
                        // groups of these sources are read back from the catalog_pages table
                        String digest = CatalogueService.cacheDigest(source3, groupKind.name());
                        Intrinsics.checkNotNullParameter(digest, "digest");
                        String cacheKey = "groups:".concat(digest);
                        String groupsSourceId = source3.getId();
                        Intrinsics.checkNotNullParameter(groupsSourceId, "sourceId");
                        Intrinsics.checkNotNullParameter(cacheKey, "key");
                        CatalogDbHelper dbHelper = store.db.openHelper();
                        if (!StringsKt.startsWith(cacheKey, "groups:", false)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT data,updated FROM catalog_pages WHERE source_id=? AND cache_key=?", new String[]{groupsSourceId, cacheKey});
                        CachedGroups cached;
                        try {
                            if (cursor.moveToFirst()) {
                                Object decoded;
                                try {
                                    Codec groupsGson = SourceResolver.gsonInstance;
                                    BlobCodec codec = dbHelper.codec;
                                    byte[] blob = cursor.getBlob(0);
                                    Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                                    String jsonText = codec.decode(blob);
                                    Type mapType = new GroupsMapToken().type;
                                    decoded = (LinkedHashMap) groupsGson.b(jsonText, new TypeToken<>(mapType));
                                } catch (Throwable th2) {
                                    decoded = ResultKt.createFailure(th2);
                                }
                                LinkedHashMap cachedMap = (LinkedHashMap) (decoded instanceof kotlin.Result.Failure ? null : decoded);
                                if (cachedMap != null) {
                                    long updated = cursor.getLong(1);
                                    cached = new CachedGroups(cachedMap, updated);
                                } else {
                                    cached = null;
                                }
                            } else {
                                cached = null;
                            }
                        } catch (Throwable th3) {
                            // On an exception the cursor is closed together with the thrown error.
                            // On the normal path it is closed on the line after the block.
                            try {
                                throw th3;
                            } finally {
                                ViewHelper.closeFinally(cursor, th3);
                            }
                        }
                        cursor.close();
                        long now = ((Number) mediaCatalogService2.clock.call()).longValue();
                        String pendingSourceId = source3.getId();
                        ConcurrentHashMap pendingMap = (ConcurrentHashMap) pendingLoads.entries;
                        Intrinsics.checkNotNullParameter(pendingSourceId, "sourceId");
                        Object pending = pendingMap.get(pendingSourceId);
                        ServerType currentKind = source3.getKind();
                        LinkedHashMap cachedGroupMap = cached != null ? cached.groups : null;
                        if (cached != null) {
                            savedAtMs = cached.updatedAt;
                        }
                        LoadResult outcome = AppUtils2.resolveCached(currentKind, cachedGroupMap, savedAtMs, now, pending != null, new GroupFetcher(9, mediaCatalogService2, source3, groupKind));
                        mediaCatalogService2.scheduleRefresh(source3.getId(), outcome.origin, now, false, new GroupCacheWriter(mediaCatalogService2, source3, cacheKey, outcome, 1));
                        // The pending entry is removed only when this call refetched, and only if
                        // the map still holds the same pending object. A newer entry stored for
                        // the source meanwhile is left alone.
                        if (outcome.origin == FetchSource.REFETCHED && pending != null) {
                            String removeId = source3.getId();
                            Intrinsics.checkNotNullParameter(removeId, "sourceId");
                            pendingMap.remove(removeId, pending);
                        }
                        resolvedGroups = (Map) outcome.value;
                    } else {
                        resolvedGroups = store.catalogFor(source3).groupsOf(groupKind);
                    }
                } else {
                    // A kind disabled for the source yields an empty map without touching any
                    // cache.
                    resolvedGroups = EmptyReadOnlyMap.EMPTY;
                }
                return resolvedGroups;
            case 13:
                Set set2 = (Set) first;
                HashSet hidden = (HashSet) second;
                MediaEntry2 candidate = (MediaEntry2) arg;
                Intrinsics.checkNotNullParameter(candidate, "it");
                // Only an OPEN entry is returned. Any other lock state yields null.
                return AccessChecker.check(candidate, set2, hidden) == LockState.OPEN ? candidate : cache;
            case 14:
                String channelId = (String) first;
                LinkedHashMap migrations = (LinkedHashMap) second;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) arg;
                Intrinsics.checkNotNullParameter(editor, "$this$commit");
                // The id is replaced by its mapped value when the map holds one. An unmapped id is
                // stored unchanged.
                String mapped = (String) migrations.get(channelId);
                if (mapped == null) {
                    mapped = channelId;
                }
                editor.putString("last_channel", mapped);
                return unit;
            case 15:
                Boolean isHidden = (Boolean) first;
                String label = (String) second;
                ChannelSettings current = (ChannelSettings) arg;
                Intrinsics.checkNotNullParameter(current, "row");
                // A null isHidden keeps the row's current hidden flag. The label is always
                // replaced.
                return ChannelSettings.copy(current, null, isHidden != null ? isHidden.booleanValue() : current.isHidden(), 0, null, 0, false, label, null, 379);
            case 16:
                React react = (React) first;
                JsonObject linksValue = (JsonObject) second;
                ChannelSettings previous = (ChannelSettings) arg;
                Intrinsics.checkNotNullParameter(previous, "previous");
                Codec gson = react.gson;
                JsonObject asJsonObject2 = gson.toJsonTree(previous).getAsJsonObject();
                JsonObject object = linksValue.getAsJsonObject("base");
                if (object != null) {
                    ItemList3 itemList3 = object.members;
                    for (Object keyObject : (Set) itemList3.keySet()) {
                        String key = (String) keyObject;
                        // a missing entry counts as JSON null on both sides
                        JsonElement baseValue = object.get(key);
                        JsonElement currentValue = EmptyInstance.INSTANCE;
                        if (baseValue == null) {
                            baseValue = currentValue;
                        }
                        JsonElement presentValue = asJsonObject2.get(key);
                        if (presentValue != null) {
                            currentValue = presentValue;
                        }
                        if (!baseValue.equals(currentValue)) {
                            throw new StaleChannelException("stale_channel");
                        }
                    }
                }
                // Every "settings" member overwrites the key of the same name on the serialized
                // current row. The merged tree is then turned back into a ChannelSettings, so keys
                // not listed keep their current values.
                Iterator it = ((Set) linksValue.getAsJsonObject("settings").members.entrySet()).iterator();
                while (it.hasNext()) {
                    Map.Entry entry3 = (Map.Entry) it.next();
                    asJsonObject2.add((String) entry3.getKey(), (JsonElement) entry3.getValue());
                }
                Object fromJson = gson.fromJson((JsonElement) asJsonObject2, ChannelSettings.class);
                Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                return fromJson;
            case 17:
                ChannelGroups groupStore = (ChannelGroups) first;
                Channel selected = (Channel) second;
                String it2 = (String) arg;
                Intrinsics.checkNotNullParameter(it2, "it");
                // A long toast shows the message, then the group list for the same channel opens
                // again.
                Toast.makeText(groupStore.context, it2, 1).show();
                groupStore.showChannelGroups(selected);
                return unit;
            case 18:
                ChannelGroups groupStore2 = (ChannelGroups) first;
                ChannelGroup current2 = (ChannelGroup) second;
                List values2 = (List) arg;
                Intrinsics.checkNotNullParameter(values2, "values");
                String trim = StringsKt.trim((String) values2.get(0)).toString();
                // The name is trimmed first. A blank name, or one longer than 120 characters after
                // trimming, returns the error text and saves nothing.
                if (StringsKt.isBlank(trim) || trim.length() > 120) {
                    return groupStore2.getString4(R.string.groups_name_invalid);
                }
                // An existing group keeps its id and gets the new name. Otherwise a new group is
                // created with a fresh id and no members.
                ChannelGroup saved = current2 != null ? ChannelGroup.copy(current2, trim, null, 5) : new ChannelGroup(java.util.UUID.randomUUID().toString(), trim, kotlin.collections.EmptySet.INSTANCE);
                Wrapper wrapper = new Wrapper();
                if (groupStore2.runTask(new SaveTask(groupStore2, saved, 0), new WrapperCallback(wrapper, 1))) {
                    groupStore2.showGroupMenu(saved.getGroupId());
                }
                // The return value is whatever the callback stored in the wrapper. It is null if
                // the callback stored nothing.
                return (String) wrapper.value;
            case 19:
                ChannelGroups groupStore3 = (ChannelGroups) first;
                String groupId = (String) second;
                String it3 = (String) arg;
                Intrinsics.checkNotNullParameter(it3, "it");
                // A long toast shows the message, then the menu of the same group opens again.
                Toast.makeText(groupStore3.context, it3, 1).show();
                groupStore3.showGroupMenu(groupId);
                return unit;
            case 20:
                StorageRegistry storageDirectory = (StorageRegistry) first;
                LegacyState existing = (LegacyState) second;
                StorageState state2 = (StorageState) arg;
                Intrinsics.checkNotNullParameter(state2, "existing");
                return storageDirectory.buildRegistry(existing, state2, false).state;
            case 21:
                MediaCategory category = (MediaCategory) first;
                PlaceRef place = (PlaceRef) second;
                StorageState cfg = (StorageState) arg;
                Intrinsics.checkNotNullParameter(cfg, "it");
                return cfg.withPlace(category, place);
            case 22:
                PlaybackSession2 controller2 = (PlaybackSession2) first;
                Labeled source4 = (Labeled) second;
                ExternalApplication application = (ExternalApplication) arg;
                Intrinsics.checkNotNullParameter(application, "application");
                PlaybackHost host = controller2.host;
                ScreenController2 screen = controller2.reporter;
                try {
                    host.getClass();
                    FormatSupport2.markUsed((SourceRepository) host.repository, source4.getLabel());
                } catch (Exception e3) {
                    screen.showError(PlaybackError.RESOLVE_FAILED, e3);
                    return unit;
                }
                // Starting a new open cancels one still in progress. Bumping generation before it
                // is read for the task means the new task carries a value that the superseded one
                // does not.
                if (controller2.opening) {
                    controller2.generation++;
                    controller2.opening = false;
                    controller2.releaseJob();
                }
                ResolvedStream p;
                try {
                    p = screen.resolveState(source4);
                } catch (Exception e4) {
                    screen.showError(PlaybackError.OPEN_FAILED, e4);
                    return unit;
                }
                // The support check runs only when a stream resolved. When resolveState returns
                // null, the open continues without it.
                if (p != null) {
                    PlaybackError p2 = PlaybackSession2.checkSupport(p, application);
                    if (p2 != null) {
                        screen.showError(p2, null);
                        return unit;
                    }
                }
                ExternalPlaybackSnapshot snapshot2;
                try {
                    snapshot2 = screen.captureSnapshot();
                } catch (Exception e6) {
                    screen.showError(PlaybackError.OPEN_FAILED, e6);
                    return unit;
                }
                // The snapshot is stored before the job is built. A failure from here on goes
                // through fail, not showError.
                controller2.pendingResult = snapshot2;
                Job1 job;
                try {
                    StreamResolver resolver = (StreamResolver) host.resolver;
                    resolver.getClass();
                    ResolverSession resolverSession = new ResolverSession(resolver);
                    job = new Job1(host, source4, resolverSession);
                } catch (Exception e7) {
                    controller2.fail(PlaybackError.RESOLVE_FAILED, e7);
                    return unit;
                }
                controller2.job = job;
                long generation = controller2.generation;
                CancellableScope cancelable = new CancellableScope();
                controller2.cancelable = cancelable;
                controller2.future = controller2.executor.submit(new DeferredTask3(cancelable, controller2, job, p, generation, application, 1));
                return unit;
            case 23:
                PlaybackSession2 controller3 = (PlaybackSession2) first;
                String trailerSource = (String) second;
                ExternalApplication target = (ExternalApplication) arg;
                Intrinsics.checkNotNullParameter(target, "target");
                ScreenController2 screen2 = controller3.reporter;
                // Like the source path, a pending open is abandoned before the trailer is
                // prepared, so only one open is ever in flight.
                if (controller3.opening) {
                    controller3.generation++;
                    controller3.opening = false;
                    controller3.releaseJob();
                }
                ExternalPlaybackSnapshot snapshot3;
                try {
                    snapshot3 = screen2.captureSnapshot();
                } catch (Exception e9) {
                    screen2.showError(PlaybackError.OPEN_FAILED, e9);
                    return unit;
                }
                controller3.pendingResult = snapshot3;
                controller3.prepare(target, new Trailer(trailerSource), false);
                return unit;
            case 24:
                Converter callback = (Converter) first;
                PickerDialog dialog = (PickerDialog) second;
                FileTreeSelection selection = (FileTreeSelection) arg;
                Intrinsics.checkNotNullParameter(selection, "selection");
                // The selection reaches the callback before the dialog is dismissed.
                callback.convert(selection);
                dialog.dismiss();
                return unit;
            case 25:
                char[] password2 = (char[]) first;
                JsonObject json = (JsonObject) second;
                OutputStream output = (OutputStream) arg;
                Intrinsics.checkNotNullParameter(output, "output");
                ConfigCallback writer = new ConfigCallback(json, 0);
                PasswordCipher.encrypt(output, password2, writer);
                return unit;
            case 26:
                HashMap channels = (HashMap) first;
                Set muted = (Set) second;
                WatchProgress2 progress = (WatchProgress2) arg;
                Intrinsics.checkNotNullParameter(progress, "progress");
                ProgressHolder holder = new ProgressHolder(progress, (Channel) channels.get(progress.getChannelId()));
                String channelId2 = progress.getChannelId();
                MediaEntry2 progressEntry = progress.getEntry();
                // The progress is returned, wrapped with its channel, only when the channel and
                // entry source are allowed. Otherwise null is returned. The channel may be absent
                // from the map and is then null in the holder.
                if (ViewingHistoryManager.isAllowed(channelId2, progressEntry != null ? progressEntry.getSourceId() : null, channels, muted)) {
                    return holder;
                }
                return cache;
            case 27:
                MediaServerProvider provider = (MediaServerProvider) first;
                ItemType type = (ItemType) second;
                Session s = (Session) arg;
                Intrinsics.checkNotNullParameter(s, "s");
                JellyfinClient sessionHolder = provider.getSessionHolder();
                sessionHolder.getClass();
                Iterable iterable = (Iterable) JellyfinClient.extractItems(sessionHolder.getRequest(StringBuilders.concat("/Users/", JellyfinClient.urlEncode(s.userId), "/Views"), s.token));
                ArrayList arrayList3 = new ArrayList();
                for (Object viewItem : iterable) {
                    JsonObject view3 = (JsonObject) viewItem;
                    String collectionType = HttpUtils.getStringOrDefault("CollectionType", "", view3);
                    Intrinsics.checkNotNullParameter(type, "kind");
                    // Views are matched on the String hash of CollectionType first, then on
                    // equals. "movies" is kept only for MOVIE and "tvshows" only for SERIES. An
                    // empty or missing type is kept for any kind, and every other type is dropped.
                    switch (collectionType.hashCode()) {
                        case -1068259517:
                            if (!collectionType.equals("movies")) {
                                break;
                            } else {
                                if (type == ItemType.MOVIE) {
                                    arrayList3.add(viewItem);
                                    break;
                                } else {
                                    break;
                                }
                            }
                        case -936101932:
                            if (!collectionType.equals("tvshows")) {
                                break;
                            } else {
                                if (type == ItemType.SERIES) {
                                    arrayList3.add(viewItem);
                                    break;
                                } else {
                                    break;
                                }
                            }
                        case 0:
                            if (!collectionType.equals("")) {
                                break;
                            } else {
                                arrayList3.add(viewItem);
                                break;
                            }
                        default:
                    }
                }
                List arrayList4 = new ArrayList();
                for (Object viewJson : arrayList3) {
                    String id = HttpUtils.getStringOrDefault("Id", "", (JsonObject) viewJson);
                    // Views without an Id are skipped. A missing Name becomes "".
                    if (id.length() <= 0) {
                        id = null;
                    }
                    kotlin.Pair pair = null;
                    if (id != null) {
                        pair = new kotlin.Pair(id, HttpUtils.getStringOrDefault("Name", "", (JsonObject) viewJson));
                    }
                    if (pair != null) {
                        arrayList4.add(pair);
                    }
                }
                return MapsKt.toMap(arrayList4);
            case 28:
                MediaServerProvider provider2 = (MediaServerProvider) first;
                String id2 = (String) second;
                Session session = (Session) arg;
                Intrinsics.checkNotNullParameter(session, "s");
                return HttpClient.fetch(provider2.transport, StringBuilders.combineKeys((String) provider2.sessionLazy.getValue(), id2), provider2.getSessionHolder().buildHeaders(session.token), 4194304, 8).body;
            default:
                EventBus resolve = (EventBus) first;
                ChannelAccessPolicy policy = (ChannelAccessPolicy) second;
                Collection ids = (Collection) arg;
                Intrinsics.checkNotNullParameter(ids, "ids");
                ChannelAccess partitionChannels = (ChannelAccess) resolve.target;
                partitionChannels.getClass();
                Intrinsics.checkNotNullParameter(policy, "access");
                return (Map) partitionChannels.partitionChannels(policy, ids).getFirst();
        }
    }

    /**
     * Builds the case 1 router, with the context as primary and the component as secondary.
     */
    public ActionRouter(Context context, AppComponent appComponent) {
        this.kind = 1;
        ElapsedRealtimeReference elapsedRealtimeReference = ElapsedRealtimeReference.ELAPSED_REALTIME;
        this.primary = context;
        this.secondary = appComponent;
    }

    /**
     * Builds the case 26 router, with the channel map as primary and the set as secondary.
     */
    public ActionRouter(HashMap map, ViewingHistoryManager viewingHistoryManager, Set set) {
        this.kind = 26;
        this.primary = map;
        this.secondary = set;
    }
}
