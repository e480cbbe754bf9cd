/*
 * Packs many small callbacks into one Converter. The constructor fixes a case number, a target and
 * a payload, and convert casts all three to the types that case expects, so a mismatched pairing
 * fails with ClassCastException. The cases cover channel grouping keys, search state and
 * suggestions, settings validation, decoder preference migration, storage access probing, and
 * storage error reporting. Case 20 rescans a movie folder through scanFolder. There is no case 4,
 * so 4 and every number above 21 reach the default once-only name callback.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.SharedPreferences;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function2;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class ActionHandler2 implements Converter {
    /**
     * Chooses the branch taken by convert; it is fixed at construction and never changes.
     */
    public final int caseId;
    public final Object target;
    public final Object payload;

    public ActionHandler2(int i, Object target, Object payload) {
        this.caseId = i;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Rescans one movie folder and replaces that folder's catalog entry with the result, returning
     * the number of entries found. The target is the RecordingStore, the payload is the folder id,
     * and obj is the ProgressReporter. The reporter is wrapped with the store in a ResultCallable
     * that serves as the canceller during and after the scan.
     */
    private Object scanFolder(Object obj) {
        try {
            RecordingStore recordingStore = (RecordingStore) target;
            String str = (String) payload;
            ProgressReporter progressReporter = (ProgressReporter) obj;
            Intrinsics.checkNotNullParameter(progressReporter, "running");
            recordingStore.getClass();
            MovieLibrary movieLibrary = recordingStore.folderStore;
            MovieFolder findFolder = movieLibrary.findFolder(str);
            ResultCallable canceller = new ResultCallable(recordingStore, progressReporter);
            movieLibrary.getClass();
            List entries;
            // A storage-only folder is not scanned: its result is an empty list, so the size is 0,
            // but the change event is still dispatched.
            if (findFolder.isStorageOnly()) {
                entries = EmptyList.INSTANCE;
            } else {
                // Linear search for the saved entry whose folder id equals the requested folder's
                // id; if none matches, the previous-entries map ends up empty.
                Iterator it = movieLibrary.getFolders().iterator();
                Object next;
                while (true) {
                    if (!it.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it.next();
                    if (Intrinsics.areEqual(((Entry) next).getFolder().getId(), findFolder.getId())) {
                        break;
                    }
                }
                Entry next2 = (Entry) next;
                Map map = null;
                if (next2 != null) {
                    Iterable iterable = next2.getEntries();
                    if (iterable != null) {
                        // Maps each previously stored entry id to its addedAt time. The map is
                        // pre-sized from the entry count with a floor of 16 and is handed to the
                        // scan along with the fresh result list.
                        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        if (mapCapacity < 16) {
                            mapCapacity = 16;
                        }
                        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
                        for (Object item : iterable) {
                            CatalogItem mediaEntry = (CatalogItem) item;
                            linkedHashMap.put(mediaEntry.getId(), Long.valueOf(mediaEntry.getAddedAt()));
                        }
                        map = linkedHashMap;
                    }
                }
                if (map == null) {
                    map = MapsKt.emptyMap();
                }
                ArrayList arrayList = new ArrayList();
                IntBox intBox = new IntBox();
                FileStore openFileStore = movieLibrary.openVolume(findFolder);
                // If the scan throws, the file store is closed quietly with that throwable
                // attached and the throwable is rethrown; on success the store is closed normally
                // just after.
                try {
                    MovieLibrary.scanFolder(intBox, findFolder, arrayList, map, canceller, movieLibrary, openFileStore, "", 0, 0L);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        ViewHelper.closeQuietly(openFileStore, th);
                    }
                }
                openFileStore.close();
                // The canceller is checked once more after the volume is closed and before the
                // catalog is reloaded and written.
                MovieLibrary.checkCancelled(canceller);
                StorageState openIndex = movieLibrary.openIndex();
                // The catalog is reloaded under the shared lock, so the replacement builds on the
                // latest saved entries and not on the folder list read before the scan.
                synchronized (MovieLibrary.lock) {
                    Catalog catalog = movieLibrary.loadCatalog();
                    List entries3 = catalog.getEntries();
                    boolean hasFolder = false;
                    if (!entries3.isEmpty()) {
                        for (Object entry : entries3) {
                            if (MovieLibrary.isSameFolder((Entry) entry, findFolder)) {
                                hasFolder = true;
                                break;
                            }
                        }
                    }
                    // If the folder's entry vanished while scanning, the localized folder-changed
                    // message is thrown as IllegalStateException and nothing is saved.
                    if (!hasFolder) {
                        throw new IllegalStateException(MiscUtils.getFormattedString(movieLibrary.context, R.string.movies_folder_changed).toString());
                    }
                    // Rebuilds the entry list in its original order; only entries for this folder
                    // are replaced, getting the scanned list and the current wall-clock time.
                    Iterable entries4 = catalog.getEntries();
                    List entries5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries4, 10));
                    for (Object item : entries4) {
                        Entry entry2 = (Entry) item;
                        if (MovieLibrary.isSameFolder(entry2, findFolder)) {
                            entry2 = new Entry(entry2.getFolder(), arrayList, System.currentTimeMillis());
                        }
                        entries5.add(entry2);
                    }
                    movieLibrary.saveCatalog(new Catalog(entries5), openIndex);
                    entries = arrayList;
                }
            }
            int size = entries.size();
            ChangeDispatcher changeDispatcher = recordingStore.changes;
            // A change carrying only FilmsChangedEvent is dispatched on both the scanned and the
            // storage-only path.
            LibraryChange libraryChange = new LibraryChange(EmptySet.INSTANCE, null, null, null, CollectionsKt.listOf(FilmsChangedEvent.INSTANCE), 14);
            changeDispatcher.dispatch(libraryChange);
            return size;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object convert(Object value) {

        int caseId = this.caseId;

        switch (caseId) {
            case 0: {
                final Channel entry = (Channel) target;
                final String group = (String) payload;
                Set<String> p = (Set<String>) value;
                Intrinsics.checkNotNullParameter(p, "it");
                final String sourceId = entry.getSourceId();
                Intrinsics.checkNotNullParameter(sourceId, "sourceId");
                Intrinsics.checkNotNullParameter(group, "group");
                // Adds a key joining source id and group with a colon; for example, source "s1"
                // and group "News" give "s1:News". Adding a key already present leaves the set as
                // it was.
                p.add(sourceId + ":" + group);
                return Unit.INSTANCE;
            }

            case 1: {
                final PlaybackCoordinator playbackCoordinator = (PlaybackCoordinator) target;
                final RequestAudience requestAudience = (RequestAudience) payload;
                TvTask task6 = (TvTask) value;
                Intrinsics.checkNotNullParameter(task6, "it");
                // The task and audience are handed straight to the coordinator's taskAccess
                // function, and its result is returned.
                return (Identifiable) playbackCoordinator.taskAccess.invoke(task6, requestAudience);
            }

            case 2: {
                PlaylistFilePicker entry2 = (PlaylistFilePicker) target;
                final String hash = (String) payload;
                byte[] key = (byte[]) value;
                Intrinsics.checkNotNullParameter(key, "it");
                // Passes the hash and the received bytes to the importer, in that order.
                entry2.importer.invoke(hash, key);
                return Unit.INSTANCE;
            }

            case 3: {
                SourceRepository sourceRepository = (SourceRepository) target;
                final String sourceId = (String) payload;
                ResultTask task2 = (ResultTask) value;
                Intrinsics.checkNotNullParameter(task2, "cancel");
                LibraryDatabase database2 = sourceRepository.getDatabase();
                database2.getClass();
                Intrinsics.checkNotNullParameter(sourceId, "sourceId");
                // The work runs inside a database transaction keyed by the source id;
                // ActionDispatcher3 case 9 carries the cancel task, the database and the id into
                // it.
                return (WholeItems) database2.runInTransaction(sourceId, new ActionDispatcher3(9, task2, database2, sourceId));
            }

            case 5: {
                RecordingProvider provider = (RecordingProvider) target;
                final RequestAudience requestAudience = (RequestAudience) payload;
                TvTask task4 = (TvTask) value;
                Intrinsics.checkNotNullParameter(task4, "it");
                // Fetches the task's channel again by source id and channel id for the given
                // audience. The returned value is a TvTask.copy built with that fetched channel.
                final Channel fullChannel2 = provider.getChannel(task4.getChannel().getSourceId(), task4.getChannel().getId(), requestAudience);
                return TvTask.copy(task4, fullChannel2, null, 0L, 0L, null, 0L, null, null, null, null, null, 32763);
            }

            case 6: {
                ChannelRowCache holder = (ChannelRowCache) target;
                CacheKey token = (CacheKey) payload;
                // Only a null value triggers removal, and the two-argument remove deletes the
                // entry only while the key still maps to this same token, so a newer entry stored
                // under that key survives.
                if (value == null) {
                    holder.secondary.remove(token.key, token);
                }
                return Unit.INSTANCE;
            }

            case 7: {
                Converter converter = (Converter) target;
                SearchController searchController = (SearchController) payload;
                Object value18 = ((Outcome4) value).value;
                // A successful result value is forwarded to the converter. A failed one replaces
                // the state with a modified copy. The listener is notified with the state in both
                // cases.
                if (!(value18 instanceof kotlin.Result.Failure)) {
                    converter.convert(value18);
                }
                if (Outcome4.exceptionOf(value18) != null) {
                    searchController.state = SearchState.copy(searchController.state, null, null, false, true, null, 39);
                }
                searchController.listener.convert(searchController.state);
                return Unit.INSTANCE;
            }

            case 8: {
                SearchController controller = (SearchController) target;
                ActionHandler2 action = (ActionHandler2) payload;
                Pair p8 = (Pair) value;
                Intrinsics.checkNotNullParameter(p8, "<destruct>");
                String first = (String) p8.getFirst();
                SearchResult entry8 = (SearchResult) p8.getSecond();
                SearchState entry7 = controller.state;
                Intrinsics.checkNotNullParameter(first, "text");
                // The query is trimmed and cut to at most 200 characters; for example, "  news  "
                // becomes "news". The action is then run with the stored query.
                controller.state = SearchState.copy(entry7, StringsKt.take(StringsKt.trim(first).toString(), 200), entry8, false, false, null, 49);
                SearchState state = controller.state;
                action.convert(state.query);
                return Unit.INSTANCE;
            }

            case 9: {
                SearchController controller = (SearchController) target;
                SearchQuery query = (SearchQuery) payload;
                String text = (String) value;
                Intrinsics.checkNotNullParameter(text, "it");
                final SearchRepository searchRepository = controller.repository;
                searchRepository.getClass();
                Intrinsics.checkNotNullParameter(query, "scope");
                final EpgSearch searchSource = searchRepository.source;
                final String scope = query.scope;
                // Searches the query's scope as VIEWER with the repository's default options.
                SearchResult entry6 = searchSource.search(scope, text, RequestAudience.VIEWER, SearchRepository.DEFAULT_OPTIONS);

                // True when at least one of the four result lists (channels, programmes, films,
                // series) is non-empty.
                return !(entry6.channels.isEmpty() && entry6.programmes.isEmpty() && entry6.films.isEmpty() && entry6.series.isEmpty());
            }

            case 10: {
                SearchScreen screen = (SearchScreen) target;
                String query = (String) payload;
                String chosen = (String) value;
                Intrinsics.checkNotNullParameter(chosen, "chosen");
                // The chosen suggestion is applied only while the screen's query still equals the
                // query it was fetched for, so suggestions that arrive late for an older query are
                // dropped.
                if (Intrinsics.areEqual(screen.getQuery(), query)) {
                    TextView queryView = screen.getQueryView();
                    if (queryView != null) {
                        queryView.setText(chosen);
                        screen.hideKeyboard();
                    } else {
                        // A screen whose query view was never set fails here with Kotlin's
                        // uninitialized-property exception.
                        Intrinsics.throwUninitializedPropertyAccessException("query");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }

            case 11: {
                SessionSync sessionSync = (SessionSync) target;
                SearchScreen entry4 = (SearchScreen) payload;
                SearchState state2 = (SearchState) value;
                Intrinsics.checkNotNullParameter(state2, "state");

                // State updates that arrive after the activity is destroyed are ignored instead of
                // being bound to its views.
                if (!sessionSync.activity.isDestroyed()) {
                    entry4.bindState(state2);
                }
                return Unit.INSTANCE;
            }

            case 12: {
                final SearchController searchController = (SearchController) target;
                final SessionSync sessionSync = (SessionSync) payload;
                final SearchQuery query2 = (SearchQuery) value;
                Intrinsics.checkNotNullParameter(query2, "chosen");
                final SearchScreen searchScreen = sessionSync.screen;
                // A missing screen or a null query both become the empty string before the scoped
                // search.
                String query3 = (searchScreen != null ? searchScreen.getQuery() : null);
                if (query3 == null) {
                    query3 = "";
                }
                searchController.searchInScope(query2, query3);
                return Unit.INSTANCE;
            }

            case 13: {
                final NavigationLayout navigationLayout = (NavigationLayout) target;
                final BasePanel controller2 = (BasePanel) payload;
                final String key2 = (String) value;
                Intrinsics.checkNotNullParameter(key2, "key");
                // Looks up the key in the panel's navigator, builds that section, and makes it the
                // layout's content.
                navigationLayout.setContent(controller2.buildSection(controller2.navigator.get(key2)));
                return Unit.INSTANCE;
            }

            case 14: {
                final AgentSettings settings = (AgentSettings) target;
                final List list4 = (List) payload;
                final JsonObject obj4 = (JsonObject) value;
                Intrinsics.checkNotNullParameter(obj4, "value");
                final ViewerSettingsStore prefs = settings.prefs;

                Boolean valid;
                // Validation and storing both happen under the shared lock, so two settings
                // updates cannot interleave. A validation exception is caught and turned into
                // false instead of being thrown; logging setup and storing run only when
                // validation succeeded.
                synchronized (Companion.lock) {
                    Object validation;
                    try {
                        validation = CommonUtils3.validateSettings(list4, obj4);
                    } catch (Throwable t) {
                        validation = ResultKt.createFailure(t);
                    }
                    boolean failed = validation instanceof kotlin.Result.Failure;
                    if (!failed) {
                        settings.enableLogIfNeeded(obj4);
                        prefs.store(list4, obj4);
                    }
                    valid = !failed;
                }
                return valid;
            }

            case 15: {
                final SharedPreferences prefs2 = (SharedPreferences) target;
                final String defaultDecoderModeId = (String) payload;
                final SharedPreferences.Editor editor = (SharedPreferences.Editor) value;
                Intrinsics.checkNotNullParameter(editor, "$this$tryCommit");
                // Migrates decoder preferences: the old software_decoder key is always removed,
                // and each of video_decoder and audio_decoder gets the default mode id only if it
                // is absent, so existing choices are kept.
                editor.remove("software_decoder");
                if (!prefs2.contains("video_decoder")) {
                    editor.putString("video_decoder", defaultDecoderModeId);
                }
                if (!prefs2.contains("audio_decoder")) {
                    editor.putString("audio_decoder", defaultDecoderModeId);
                }
                return Unit.INSTANCE;
            }

            case 16: {
                Function2 chooser = (Function2) target;
                final String name2 = (String) payload;
                final JsonObject configJson = (JsonObject) value;
                Intrinsics.checkNotNullParameter(configJson, "it");
                chooser.invoke(configJson, name2);
                return Unit.INSTANCE;
            }

            case 17: {
                final StoragePlace place = (StoragePlace) target;
                final Wrapper movedId = (Wrapper) payload;
                StorageState state2 = (StorageState) value;
                Intrinsics.checkNotNullParameter(state2, "state");
                // The relocation draws new ids from the registry's shared generator; the second
                // part of the pair goes out through the movedId wrapper and the first part is
                // returned as the new state.
                final Pair moved = state2.relocatePlace(place, new ActionTask2(0, StorageRegistry.idGenerator, StoragePlaces.class, "newId", "newId()Ljava/lang/String;", 0, 0, 25));
                movedId.value = moved.getSecond();
                return (StorageState) moved.getFirst();
            }

            case 18: {
                final RecordingStore recordingStore = (RecordingStore) target;
                final StoragePlace place2 = (StoragePlace) payload;
                final ProgressReporter it = (ProgressReporter) value;
                Intrinsics.checkNotNullParameter(it, "it");
                // Probes writability: access is first set to false, then setting it to true is
                // attempted. If that attempt throws, the result is READ_ONLY; otherwise it is
                // READ_WRITE.
                recordingStore.store.setAccess(place2.getDestination(), false);

                Object failure;
                try {
                    recordingStore.store.setAccess(place2.getDestination(), true);
                    failure = Unit.INSTANCE;
                } catch (Throwable t) {
                    failure = ResultKt.createFailure(t);
                }

                return !(failure instanceof kotlin.Result.Failure) ? AccessMode.READ_WRITE : AccessMode.READ_ONLY;
            }

            case 19: {
                final RecordingStore recordingStore = (RecordingStore) target;
                final RecordingDestination destination = (RecordingDestination) payload;
                final ProgressReporter it = (ProgressReporter) value;
                Intrinsics.checkNotNullParameter(it, "it");
                // Access is granted before the place update is scheduled.
                recordingStore.store.setAccess(destination, true);
                // The place is then set under the edits lock, waiting at most 10000 ms (10 s) for it.
                recordingStore.edits.schedule(10000L, new RecordingPlaceUpdate(recordingStore, destination));
                return Unit.INSTANCE;
            }

            case 20: {
                return scanFolder(value);
            }

            case 21: {
                final StorageController storageController = (StorageController) target;
                final ResultTask completeTask = (ResultTask) payload;
                final Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(error, "error");

                // Picks the message by error type: a conflict names the conflicting place, a
                // vanished place has its own text, and any other error maps to a resource chosen
                // from the error.
                final String message = error instanceof PlaceConflictException ? storageController.text(R.string.storage_place_conflict, new Object[]{((PlaceConflictException) error).conflict.getName()}) : (error instanceof PlaceGoneException ? storageController.text(R.string.storage_place_gone) : storageController.text(MediaUtils2.getErrorMessageRes(error)));
                storageController.notifier.show(message);
                // After the message is shown, the storage dialog supplier runs once the window has
                // focus, together with the completion task.
                DeviceUtils.runWhenWindowFocused(storageController.context, new StorageDialogSupplier(storageController,9), completeTask);
                return Unit.INSTANCE;
            }

            default: {
                final AtomicBoolean completed2 = (AtomicBoolean) target;
                final Converter onComplete = (Converter) payload;
                String value28 = (String) value;
                Intrinsics.checkNotNullParameter(value28, "name");
                // compareAndSet lets only the first name through for a shared flag, so onComplete
                // runs at most once even if this is called again or from several threads.
                if (completed2.compareAndSet(false, true)) {
                    onComplete.convert(value28);
                }
                return Unit.INSTANCE;
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
