/*
 * Entry point for storage places, movie folders and the per-category storage roles used by
 * recordings, logos and timeshift. Mutating calls check their arguments on the caller's thread,
 * then queue their work through submitTask, which passes a marker and a converter to
 * Request.execute on executor under busyGate. Lookups read a StorageState snapshot from the
 * registry. A folder resolves to a place by its explicit place id first, then by a place whose id
 * equals the folder id, then by a place matching its destination. Role refreshes and folder-id
 * lookups run through the edits cache with a 10000 ms timeout.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.Context;

import bg.orbit.tv.recording.RecordingService;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.text.StringsKt;

public final class RecordingStore {
    public final StorageRegistry store;
    public final MovieLibrary folderStore;
    public final ChangeDispatcher changes;
    public final LockedCache edits;
    /** The edits lock, under the storage web API's name for it. */
    public final LockedCache worker;
    public final ThreadPoolExecutor executor;
    public final ThreadPoolExecutor longExecutor;
    public final HandleRegistry taskQueue;
    /**
     * Every task queued by submitTask goes through this gate, which is named "busy".
     */
    public final Request busyGate;

    /**
     * The registry and the movie library are both built from the application context, not from the
     * context passed in. edits and worker receive the same LockedCache. taskQueue and busyGate
     * share the CURRENT_TIME supplier.
     */
    public RecordingStore(Context context, ChangeDispatcher changeDispatcher, LockedCache lockedCache) {
        Intrinsics.checkNotNullParameter(changeDispatcher, "changes");
        Intrinsics.checkNotNullParameter(lockedCache, "edits");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        StorageRegistry storageRegistry = new StorageRegistry(1, applicationContext, new ActionRunner3(10, changeDispatcher));
        Context libraryContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(libraryContext, "getApplicationContext(...)");
        MovieLibrary movieLibrary = new MovieLibrary(libraryContext);
        // Two separately named pools. submitTask only uses executor.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) ThreadPools.named(2, "orbit-storage");
        ThreadPoolExecutor executor2 = (ThreadPoolExecutor) ThreadPools.named(2, "orbit-storage-long");
        ResultTask execute = CurrentTimeSupplier2.CURRENT_TIME;
        this.store = storageRegistry;
        this.folderStore = movieLibrary;
        this.changes = changeDispatcher;
        this.edits = lockedCache;
        this.worker = lockedCache;
        this.executor = executor;
        this.longExecutor = executor2;
        this.taskQueue = new HandleRegistry(execute);
        this.busyGate = new Request("busy", execute);
    }

    /**
     * Runs the converter on executor through busyGate, tagged with the given marker. The remaining
     * arguments are the same for every task queued from this class.
     */
    public static PlaybackEnded submitTask(RecordingStore recordingStore, Marker4 marker4, Converter converter) {
        ThreadPoolExecutor threadPoolExecutor = recordingStore.executor;
        return Request.execute(recordingStore.busyGate, marker4, threadPoolExecutor, false, null, null, converter, 40);
    }

    /**
     * A LOCAL destination is rejected synchronously with a message key as its text, before
     * anything is queued. Otherwise the name, destination, immediate flag and category go to both
     * the marker and the CatalogTask.
     */
    public final PlaybackEnded startRecording(String name, RecordingDestination destination, boolean immediate, MediaCategory category) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(destination, "destination");
        if (destination.getKind() == MediaSourceType.LOCAL) {
            throw new IllegalArgumentException("provider.record.volume_unavailable");
        }
        return submitTask(this, new StartRecordingTask(name, destination, immediate, category), new CatalogTask(this, destination, immediate, name, category));
    }

    /**
     * The place is looked up in the current state on the caller's thread. An unknown id throws
     * PlaceGoneException here rather than from the queued task.
     */
    public final PlaybackEnded stopRecording(String id) {
        try {
            Intrinsics.checkNotNullParameter(id, "id");
            StorageState state = this.store.getState();
            StoragePlace place = state.findPlaceById(id);
            if (place != null) {
                return submitTask(this, new StopRecordingTask(place), new ActionHandler2(18, this, place));
            }
            throw new PlaceGoneException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds an Overview with empty folder and grant lists and false for its flag, which is enough
     * input for placesFor to list the places that fit use.
     */
    public final ArrayList queryRecordings(StorageTarget storageUse) {
        Intrinsics.checkNotNullParameter(storageUse, "use");
        StorageRegistry storageRegistry = this.store;
        StorageState state = storageRegistry.getState();
        Overview mailOverview = new Overview(state, EmptyList.INSTANCE, storageRegistry.defaultLocation(), storageRegistry.listStorages(true), false, EmptyList.INSTANCE);
        return mailOverview.placesFor(storageUse);
    }

    /**
     * Rejects a LOCAL destination the same way startRecording does, before queuing the edit.
     */
    public final PlaybackEnded scheduleRecording(String id, String name, RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(destination, "destination");
        if (destination.getKind() == MediaSourceType.LOCAL) {
            throw new IllegalArgumentException("provider.record.volume_unavailable");
        }
        return submitTask(this, new EditAction(id, name, destination), new ActionTask7(26, this, destination, name, id));
    }

    /**
     * Resolves the folder to a place in the order described above. Once a place id is known, that
     * place's destination wins. A folder with no explicit place and no matching place keeps its
     * own destination. Example: no explicit place, no place with the folder id, and a place
     * matching destination D whose own destination is D2 gives D2.
     */
    public final RecordingDestination resolveDestination(String folderKey) throws ProviderException {
        MovieFolder folder = this.folderStore.findFolder(folderKey);
        String folderId = folder.getId();
        String placeId = folder.getPlaceId();
        RecordingDestination destination = folder.getDestination();
        StorageState state = this.store.getState();
        Intrinsics.checkNotNullParameter(folderId, "folderId");
        // An explicit place wins; otherwise look the place up by folder id, then by destination.
        String resolvedPlaceId;
        if (placeId == null) {
            StoragePlace byId = state.findPlaceById(folderId);
            if (byId != null) {
                resolvedPlaceId = byId.getId();
            } else {
                resolvedPlaceId = null;
            }
            if (resolvedPlaceId == null) {
                if (destination != null) {
                    StoragePlace byDestination = state.findPlaceByDestination(destination);
                    if (byDestination != null) {
                        resolvedPlaceId = byDestination.getId();
                    } else {
                        resolvedPlaceId = null;
                    }
                } else {
                    resolvedPlaceId = null;
                }
            }
        } else {
            resolvedPlaceId = placeId;
        }
        RecordingDestination placeDestination = null;
        if (resolvedPlaceId != null) {
            StoragePlace resolvedPlace = state.findPlaceById(resolvedPlaceId);
            if (resolvedPlace != null) {
                placeDestination = resolvedPlace.getDestination();
            }
        }
        // A folder whose place exists only as an id, or has no destination, must not fall back to
        // its own stored destination, so it ends up throwing below.
        if (placeDestination != null) {
            destination = placeDestination;
        } else if (placeId != null || resolvedPlaceId != null) {
            destination = null;
        }
        // A failed resolution is reported as a NETWORK ProviderException with the
        // volume_unavailable key.
        if (destination == null) {
            throw new ProviderException(ErrorType.NETWORK, "provider.record.volume_unavailable");
        }
        return destination;
    }

    /**
     * Skips storage-only folders. For each remaining folder, it records the storage id from
     * resolveStorageId, its film count and scan time, and a destination resolved as in
     * resolveDestination, except that a miss stores null instead of throwing.
     */
    public final ArrayList<FilmFolder> buildFolderEntries(StorageState state) {
        Iterable summaries = this.folderStore.getFolderSummaries();
        ArrayList visible = new ArrayList<>();
        for (Object obj : summaries) {
            if (!((FolderSummary) obj).folder.isStorageOnly()) {
                visible.add(obj);
            }
        }
        int capacity = CollectionsKt.collectionSizeOrDefault(visible, 10);
        ArrayList<FilmFolder> entries = new ArrayList<>(capacity);
        for (Object obj : visible) {
            FolderSummary folderSummary = (FolderSummary) obj;
            MovieFolder folder = folderSummary.folder;
            String folderId = folder.getId();
            String folderName = folder.getName();
            String storageId = FormatSupport2.resolveStorageId(folder.getId(), folder.getPlaceId(), folder.getDestination(), state);
            int filmCount = folderSummary.filmCount;
            long scannedTimestamp = folderSummary.scannedTimestamp;
            String id = folder.getId();
            String placeId = folder.getPlaceId();
            RecordingDestination destination = folder.getDestination();
            Intrinsics.checkNotNullParameter(id, "folderId");
            String resolvedPlaceId = FormatSupport2.resolveStorageId(id, placeId, destination, state);
            RecordingDestination resolvedDestination;
            if (resolvedPlaceId != null) {
                StoragePlace place = state.findPlaceById(resolvedPlaceId);
                if (place != null) {
                    resolvedDestination = place.getDestination();
                } else {
                    resolvedDestination = null;
                }
                if (resolvedDestination == null) {
                    resolvedDestination = placeId == null && resolvedPlaceId == null ? destination : null;
                }
            } else {
                // When no place is found, the folder's own destination is kept only if the folder
                // has no explicit place id.
                resolvedDestination = placeId == null && resolvedPlaceId == null ? destination : null;
            }
            entries.add(new FilmFolder(
                    folderId, folderName, storageId,
                    filmCount, scannedTimestamp, resolvedDestination));
        }
        return entries;
    }

    /**
     * A folder is tied either to an existing place or to an explicit target, never both. A place
     * id missing from the current state is rejected, a given place id drops the target, and
     * without a place id the target is required.
     */
    public final PlaybackEnded createFolder(String id, String name, String placeId, RecordingDestination storageTarget) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        if (placeId != null && this.store.getState().findPlaceById(placeId) == null) {
            throw new IllegalArgumentException("storage.place_gone");
        }
        if (placeId == null) {
            if (storageTarget == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
        } else {
            storageTarget = null;
        }
        RecordingDestination resolvedTarget = storageTarget;
        return submitTask(this, new Folder(id, name, placeId, resolvedTarget), new CallbackRouter(resolvedTarget, id, this, placeId, name, 9));
    }

    /**
     * Returns true only when some persisted grant has exactly this root and includes read access.
     * An empty grant list gives false.
     */
    public final boolean hasPendingFlag(String root) {
        ArrayList grants = this.store.listPersistedPermissions();
        if (!grants.isEmpty()) {
            for (Object obj : grants) {
                Grant grant = (Grant) obj;
                if (grant.root.equals(root) && grant.read) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registers a picked folder as a storage place, reusing the place already kept for the same
     * destination, and returns its place ref ("place:ID"). The logos folder picker stores the
     * document tree it was granted this way.
     */
    public final String store(RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        return this.store.createRecordingDirectory(MiscUtils.getDestinationName(destination), destination, false);
    }

    /**
     * Runs the lookup under the edits cache with a 10000 ms timeout and casts its result to
     * String.
     */
    public final String resolveFolderId(RecordingDestination derivedFolder) {
        FolderIdLookup folderIdResolver = new FolderIdLookup(this, derivedFolder, 1);
        return (String) this.edits.runWithTimeout(10000L, folderIdResolver);
    }

    /**
     * Maps a reference string to a destination. Refs that placeIdFromRef can parse give that
     * place's destination, "recording" gives the location chosen for the RECORDINGS use, "logo"
     * gives the logo folder's destination, and "folder:ID" gives that folder's resolved
     * destination. Any other ref, or any miss, returns null.
     */
    public final RecordingDestination resolveStorageFor(String ref) {
        StorageRegistry storageRegistry = this.store;
        StorageState state = storageRegistry.getState();
        String roleId = RefUtils.placeIdFromRef(ref);
        String resolvedId = null;
        if (roleId != null) {
            String placeId = RefUtils.placeIdFromRef(ref);
            Intrinsics.checkNotNull(placeId);
            StoragePlace place = state.findPlaceById(placeId);
            // A place ref whose place is gone yields null, with no fallback to other lookups.
            if (place != null) {
                return place.getDestination();
            }
        } else if (ref.equals("recording")) {
            PlaceRef assignment = (PlaceRef) state.getUses().get(MediaCategory.RECORDINGS);
            if (assignment != null) {
                resolvedId = assignment.getRef();
            }
            // With no RECORDINGS assignment, null is passed as the chosen ref, and the choice is
            // made from the default location, the storages listed with false, and the places.
            return MediaUtils.resolveLocation(resolvedId, storageRegistry.defaultLocation(), storageRegistry.listStorages(false), state.getPlaces());
        } else if (ref.equals("logo")) {
            LogoFolder entry = MediaUtils.buildLogo(state, storageRegistry.listStorages(false));
            if (entry != null) {
                return entry.getFolder().getDestination();
            }
        } else if (StringsKt.startsWith(ref, "folder:", false)) {
            Iterator it = this.folderStore.getFolderSummaries().iterator();
            Object match;
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                Object next = it.next();
                // Takes the first folder whose id equals the ref with its "folder:" prefix
                // removed.
                if (Intrinsics.areEqual(((FolderSummary) next).folder.getId(), StringsKt.removePrefix(ref, "folder:"))) {
                    match = next;
                    break;
                }
            }
            FolderSummary summary = (FolderSummary) match;
            if (summary != null) {
                MovieFolder folder = summary.folder;
                if (folder != null) {
                    String folderId = folder.getId();
                    String folderPlaceId = folder.getPlaceId();
                    RecordingDestination destination = folder.getDestination();
                    Intrinsics.checkNotNullParameter(folderId, "folderId");
                    String resolvedPlaceId;
                    if (folderPlaceId == null) {
                        StoragePlace byId = state.findPlaceById(folderId);
                        if (byId != null) {
                            resolvedPlaceId = byId.getId();
                        } else {
                            resolvedPlaceId = null;
                        }
                        if (resolvedPlaceId == null) {
                            if (destination != null) {
                                StoragePlace byDestination = state.findPlaceByDestination(destination);
                                if (byDestination != null) {
                                    resolvedPlaceId = byDestination.getId();
                                } else {
                                    resolvedPlaceId = null;
                                }
                            } else {
                                resolvedPlaceId = null;
                            }
                        }
                    } else {
                        resolvedPlaceId = folderPlaceId;
                    }
                    // A resolved place with a destination wins, the same way it does in
                    // resolveDestination.
                    if (resolvedPlaceId != null) {
                        StoragePlace resolvedPlace = state.findPlaceById(resolvedPlaceId);
                        RecordingDestination placeDestination;
                        if (resolvedPlace != null) {
                            placeDestination = resolvedPlace.getDestination();
                        } else {
                            placeDestination = null;
                        }
                        if (placeDestination != null) {
                            return placeDestination;
                        }
                    }
                    // The folder's own destination is used only when it has no explicit place and
                    // none was found. For example, an explicit place that lost its destination
                    // gives null.
                    if (folderPlaceId == null && resolvedPlaceId == null) {
                        return destination;
                    }
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * The state is read once and shared with buildFolderEntries. Storages are listed with true,
     * and the backup flag is whether the registry copy finds a backup file.
     */
    public final Overview createQuery() {
        StorageRegistry storageRegistry = this.store;
        StorageState state = storageRegistry.getState();
        return new Overview(
                state, buildFolderEntries(state), storageRegistry.defaultLocation(),
                storageRegistry.listStorages(true), storageRegistry.copy().findBackupFile() != null,
                storageRegistry.listPersistedPermissions());
    }

    /**
     * With a location, the role's source is probed first. A hidden source throws
     * volume_unavailable. Otherwise the converter receives a ProbeReadyState whose destination is
     * null when the role does not write. TaskRunner6 then runs under the edits cache with a 10000
     * ms timeout, and a LOGOS change also dispatches a logo_priority library change.
     */
    public final void refreshRole(MediaCategory role, String location, List<String> list, Converter converter) {
        try {
            if (location != null) {
                StorageTarget.Companion.getClass();
                StorageTarget byRole = RoleLookup.findByRole(role);
                StorageRegistry storageRegistry = this.store;
                ArrayList placeList = storageRegistry.listStorages(false);
                List places = storageRegistry.getState().getPlaces();
                Intrinsics.checkNotNullParameter(places, "places");
                TimeshiftSettings settingsChange = MediaUtils.resolveSource(location, byRole, placeList, places);
                boolean blocked = settingsChange.hidden;
                UnavailableValue unavailable = UnavailableValue.INSTANCE;
                Object probeOutcome;
                if (blocked) {
                    probeOutcome = unavailable;
                } else {
                    RecordingDestination destination = settingsChange.destination;
                    probeOutcome = new ProbeReadyState(destination == null || !byRole.getWrites() ? null : destination);
                }
                if (probeOutcome.equals(unavailable)) {
                    throw new ProviderException(ErrorType.NETWORK, "provider.record.volume_unavailable");
                }
                if (!(probeOutcome instanceof ProbeReadyState)) {
                    throw new FormattedException(false);
                }
                // The converter runs before the edit, so it sees the probed destination before the
                // role is changed.
                converter.convert(probeOutcome);
            }
            TaskRunner6 taskRunner = new TaskRunner6(3, this, role, list, location);
            this.edits.runWithTimeout(10000L, taskRunner);
            if (role == MediaCategory.LOGOS) {
                LibraryChange change = new LibraryChange(SetsKt.setOf("logo_priority"), null, null, null, null, 30);
                this.changes.dispatch(change);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decides how removing place id should proceed. A missing place gives GoneAction. A recording
     * in RecordingService.activeIds on the place's storage root gives RefusedEmpty. Otherwise the
     * result is a ConfirmState whose causes are the roles using the place, its film folders,
     * pending recordings aimed at it, and finished recordings on an SMB place. When there are no
     * such causes, the list holds only RemoveUnused.
     */
    public final RemovalResult getFolderStatus(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        StorageRegistry storageRegistry = this.store;
        StorageState state = storageRegistry.getState();
        StoragePlace place = state.findPlaceById(id);
        if (place != null) {
            ArrayList<FilmFolder> allFolders = buildFolderEntries(state);
            TaskStore taskStore = ViewHelper.createStorage(storageRegistry.context);
            List tasks;
            // The task store is closed whether loadAll succeeds or throws. If closing fails after
            // a throw, that failure is added to the thrown error as suppressed.
            try {
                tasks = taskStore.loadAll();
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    AutoCloseableKt.closeFinally(taskStore, e);
                }
            }
            AutoCloseableKt.closeFinally(taskStore, null);
            ArrayList recordTasks = new ArrayList<>();
            ListIterator taskIterator = tasks.listIterator(0);
            while (taskIterator.hasNext()) {
                Object next = taskIterator.next();
                if (((TvTask) next).getKind() == ReminderKind.RECORD) {
                    recordTasks.add(next);
                }
            }
            ArrayList<TaskInfo> taskInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordTasks, 10));
            for (Object obj : recordTasks) {
                TvTask recordingRef = (TvTask) obj;
                // Each record task is summarised as follows: pending; finished, meaning complete,
                // failed or cancelled with a non-blank file; rule-driven while pending; and its
                // place ref and destination.
                taskInfos.add(new TaskInfo(recordingRef.getId(), recordingRef.getState() == ItemStatus.PENDING,
                        ArraysKt.asList(new ItemStatus[]{ItemStatus.COMPLETE, ItemStatus.FAILED, ItemStatus.CANCELLED}).contains(recordingRef.getState())
                                && !StringsKt.isBlank(recordingRef.getFile()),
                        recordingRef.getRuleId() != null && recordingRef.getState() == ItemStatus.PENDING,
                        recordingRef.getPlaceRef(), recordingRef.getDestination()));
            }
            ConcurrentHashMap.KeySetView activeIds = RecordingService.activeIds;
            Intrinsics.checkNotNullExpressionValue(activeIds, "<get-activeIds>(...)");
            // The active ids are copied once, so the checks below all see the same set.
            Set activeSet = CollectionsKt.toSet(activeIds);
            String root = CoroutineHelper.rootPath(place.getDestination());
            // Pending recordings that target this place, either by reference or by storage root.
            int pendingCount = 0;
            if (!taskInfos.isEmpty()) {
                for (TaskInfo info : taskInfos) {
                    boolean matches;
                    // Rule-driven pending tasks are not counted. A task with a place ref matches
                    // only through that ref, and one without a place ref matches through the
                    // storage root.
                    if (info.pending && !info.followsRole) {
                        String placeRef = info.placeRef;
                        if (placeRef != null) {
                            matches = placeRef.equals(RefUtils.placeRef(place.getId()));
                        } else {
                            matches = ProfileUtils.matchesPackage(root, info);
                        }
                    } else {
                        matches = false;
                    }
                    if (matches) {
                        pendingCount++;
                        // An int count that overflows throws instead of wrapping.
                        if (pendingCount < 0) {
                            CollectionsKt.throwCountOverflow();
                        }
                    }
                }
            }
            int finishedCount = 0;
            if (!taskInfos.isEmpty()) {
                for (TaskInfo info : taskInfos) {
                    // Finished recordings are counted by storage root alone, whatever their place
                    // ref is.
                    if (info.finished && ProfileUtils.matchesPackage(root, info)) {
                        finishedCount++;
                        if (finishedCount < 0) {
                            CollectionsKt.throwCountOverflow();
                        }
                    }
                }
            }
            boolean active = false;
            if (!taskInfos.isEmpty()) {
                for (TaskInfo info : taskInfos) {
                    if (activeSet.contains(info.taskId) && ProfileUtils.matchesPackage(root, info)) {
                        active = true;
                        break;
                    }
                }
            }
            StoragePlace currentPlace = state.findPlaceById(id);
            if (currentPlace != null) {
                if (active) {
                    // Removal is refused outright while a recording is running on this root. No
                    // causes are gathered in that case.
                    return RefusedEmpty.INSTANCE;
                }
                ArrayList<FilmFolder> placeFolders = new ArrayList<>();
                for (FilmFolder folder : allFolders) {
                    // Folder entries hold the resolved storage id in category, so this selects the
                    // folders stored on this place.
                    if (Intrinsics.areEqual(folder.category, id)) {
                        placeFolders.add(folder);
                    }
                }
                ArrayList useKeys = state.findUseKeys(id);
                ArrayList roleHolders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(useKeys, 10));
                for (Object obj : useKeys) {
                    MediaCategory roleHolder = (MediaCategory) obj;
                    roleHolders.add(new RoleHolder(roleHolder));
                }
                // An empty list becomes null, so no FilmsState is added.
                if (placeFolders.isEmpty()) {
                    placeFolders = null;
                }
                FilmsState filmsState;
                if (placeFolders != null) {
                    ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(placeFolders, 10));
                    for (FilmFolder folder : placeFolders) {
                        names.add(folder.name);
                    }
                    int filmTotal = 0;
                    for (FilmFolder folder : placeFolders) {
                        filmTotal += folder.itemCount;
                    }
                    filmsState = new FilmsState(filmTotal, names);
                } else {
                    filmsState = null;
                }
                PendingCount pending2 = pendingCount > 0 ? new PendingCount(pendingCount) : null;
                // Finished recordings only become a cause when the place is an SMB share.
                FinishedCount smb = (finishedCount > 0 && currentPlace.getDestination().getKind() == MediaSourceType.SMB) ? new FinishedCount(finishedCount) : null;
                ArrayList combined = (ArrayList) CollectionsKt.plus(roleHolders, ArraysKt.filterNotNull(new Marker9[]{filmsState, pending2, smb}));
                // Example: a place used by RECORDINGS, with folders of 3 and 4 films and one
                // pending task, gives causes RoleHolder(RECORDINGS), FilmsState(7, both names) and
                // PendingCount(1).
                List causes = combined.isEmpty() ? CollectionsKt.listOf(RemoveUnused.INSTANCE) : combined;
                return new ConfirmState(causes);
            }
        }
        return GoneAction.INSTANCE;
    }

    public final PlaybackEnded configureRole(MediaCategory role, String location, List path) {
        Intrinsics.checkNotNullParameter(role, "role");
        Intrinsics.checkNotNullParameter(path, "path");
        // A non-null location must be a valid ref. A null location becomes "internal" for
        // TIMESHIFT and stays null for every other role.
        if (location != null && !RefUtils.isValidRef(location)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (location == null) {
            if (role == MediaCategory.TIMESHIFT) {
                location = "internal";
            } else {
                location = null;
            }
        }
        // Only LOGOS keeps its path, and that path is validated first. Every other role queues an
        // empty path.
        if (role == MediaCategory.LOGOS) {
            StorageFolder.Companion.getClass();
            PathValidator.validatePath(path);
        } else {
            path = EmptyList.INSTANCE;
        }
        return submitTask(this, new ConfigureRoleTask(role, location, path), new RecordStartContinuation(this, role, location, path));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Whether the app still holds read access to a document tree (hasPendingFlag's other name). */
    public final boolean hasDocumentAccess(String root) {
        return hasPendingFlag(root);
    }

    /** The same as submitTask. */
    public static PlaybackEnded runExclusive(RecordingStore recordingStore, Marker4 key, Converter task) {
        return submitTask(recordingStore, key, task);
    }
}
