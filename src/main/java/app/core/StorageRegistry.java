/*
 * Keeps the registry of storage places in storage-places.enc in the files directory, as encrypted
 * JSON read by readRegistry and written by writeRegistry. All instances share a static lock, a
 * write counter and a cached state. getState serves the cache while the counter, file stamp and
 * length are unchanged, and every write bumps the counter and drops the cache. Changes go through
 * update, which reads, applies and writes under the lock, then calls notifyChanged.
 * recoverRegistry merges set-aside copies back, and buildRegistry turns legacy settings into
 * places and category uses.
 */
package app.core;

import android.content.Context;
import android.content.UriPermission;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import kotlin.Pair;
import java.nio.charset.StandardCharsets;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.io.ByteStreamsKt;

public final class StorageRegistry {
    /**
     * Static count of writeRegistry calls, bumped even when a write fails. It is part of
     * getState's cache key, so a write through any instance invalidates the cache.
     */
    public static volatile int version;
    /**
     * Pair of the RegistryVersion the state was read under and that StorageState. It is shared by
     * all instances and set to null by writeRegistry.
     */
    public static Pair cachedRegistry;
    /**
     * Source of new ids, whose newId method recoverRegistry hands to StorageState.merge.
     */
    public static final IdGenerator idGenerator = new IdGenerator() {};
    /**
     * Static monitor that serializes registry access in getState, updateRegistry, findBackupFile
     * and hasCorruptedRegistry across all instances.
     */
    public static final Object lock = new Object();
    /**
     * 1 lets the writer be null. getState reads the file itself only in mode 0 and otherwise goes
     * through a mode-0 copy.
     */
    public int mode;
    public final Context context;
    /**
     * Callback that notifyChanged runs first; copy passes it on to the mode-0 instance it builds.
     */
    public final ResultTask writer;

    /**
     * Mode 1 checks only the context, so writer may be null there. Any other mode also rejects a
     * null writer, so copy and every mode-0 path need a non-null one.
     */
    public StorageRegistry(int mode, Context context, ResultTask writer) {
        this.mode = mode;
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                this.context = context;
                this.writer = writer;
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(writer, "written");
                this.context = context;
                this.writer = writer;
                return;
        }
    }

    public StorageRegistry(Context context, int mode) {
        // Any mode other than 1 becomes 0, and a ValueSupplier2 built with 1 serves as the writer.
        this(mode == 1 ? 1 : 0, context, new ValueSupplier2(1));
    }

    /**
     * Reads and decodes one registry file. A missing base file yields a fresh default state
     * instead of an error.
     */
    public static StorageState readRegistry(AtomicFile file) {
        try {
            if (!file.getBaseFile().exists()) {
                return new StorageState(null, null, 7);
            }
            long length = file.getBaseFile().length();
            // Only sizes from 1 to 1048576 bytes are read. An empty file, or one of 1048577 bytes
            // or more, is rejected before any decryption.
            if (1L > length || length >= 1048577L) {
                throw new IllegalArgumentException("storage_places_too_large");
            }
            AesGcmCodec codec = new AesGcmCodec();
            byte[] bytes = file.readFully();
            Intrinsics.checkNotNullExpressionValue(bytes, "readFully(...)");
            // decryptToString reverses the encryptText step of writeRegistry. The resulting JSON
            // is parsed into a StorageState, which is then passed through sanitized.
            String text = codec.decryptToString(bytes);
            Codec mapper = SourceResolver.gsonInstance;
            return ((StorageState) mapper.fromJson(text, new TypeToken<>(StorageState.class))).sanitized();
        } catch (Throwable undeclared) {
            // Any failure, checked or not, leaves unchanged through sneakyThrow. findBackupFile
            // and hasCorruptedRegistry catch Throwable to tell readable files from unreadable
            // ones.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the writer callback, then initializes TimeshiftRegistry with the context. A failure
     * there is only logged by exception class name and never reaches the caller.
     */
    public void notifyChanged() {
        this.writer.call();
        Object outcome;
        try {
            TimeshiftRegistry instance = TimeshiftRegistry.instance;
            TimeshiftRegistry.initialize(this.context);
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        Throwable error = Outcome4.exceptionOf(outcome);
        if (error != null) {
            Object logger = FileLogger.lock;
            FileLogger.warn("Storage", "the buffer was not told of a change: ".concat(error.getClass().getSimpleName()), null);
        }
    }

    /**
     * True only when the main registry file exists and readRegistry throws on it. A missing file
     * counts as not corrupted.
     */
    public boolean hasCorruptedRegistry() {
        synchronized (lock) {
            File file = new File(context.getFilesDir(), "storage-places.enc");
            if (!file.exists()) {
                return false;
            }
            Object result;
            try {
                result = readRegistry(new AtomicFile(new File(context.getFilesDir(), "storage-places.enc")));
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            // A successful read yields a StorageState, never a Result.Failure, so only the caught
            // case matches.
            return result instanceof kotlin.Result.Failure;
        }
    }

    /**
     * Merges the first readable set-aside registry into the current one and renames the set-aside
     * files. It returns the references the merge added, or null when no readable set-aside copy
     * exists.
     */
    public Map recoverRegistry() {
        File backup = findBackupFile();
        if (backup == null) {
            return null;
        }
        Context context = this.context;
        File filesDir = context.getFilesDir();
        File registryFile = new File(filesDir, "storage-places.enc");
        // The current file is read without a catch, so if it cannot be read this throws before any
        // file is renamed.
        StorageState current = readRegistry(new AtomicFile(registryFile));
        StorageState fromBackup = readRegistry(new AtomicFile(backup));
        IdGenerator ids = StorageRegistry.idGenerator;
        // merge receives idGenerator's newId as the function for minting ids. Its result pairs the
        // merged state with a map of the references it added.
        Pair pair = current.merge(fromBackup, new ActionTask2(0, ids, IdGenerator.class, "newId", "newId()Ljava/lang/String;", 0, 0, 26));
        StorageState merged = (StorageState) pair.getFirst();
        Map addedReferences = (Map) pair.getSecond();
        // Writing only on a real difference leaves the write counter and the cache alone when the
        // backup added nothing.
        if (!Intrinsics.areEqual(merged, current)) {
            writeRegistry(merged);
        }
        // The directory is listed before the rename below, so the backup's old name is still in
        // names and fixes its position in the sorted order.
        String[] list = context.getFilesDir().list();
        boolean reached = false;
        List names = ArraysKt.asList(list == null ? new String[0] : list);
        File restoredDir = context.getFilesDir();
        String name = backup.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // The set-aside number stays under the restored marker (nextUnreadableName counts all three).
        String restoredName = name.replace(".unreadable-", ".restored-");
        // If the rename fails, this throws after the merged state has already been written.
        if (!backup.renameTo(new File(restoredDir, restoredName))) {
            throw new IllegalStateException("storage_places_not_brought_back");
        }
        // renameTo does not change a File object, so this is still the set-aside name that is
        // looked up in the sorted list.
        String name2 = backup.getName();
        Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
        // The set-aside registries from the restored one onwards; every one after it is marked superseded.
        ArrayList supersededCandidates = StoragePlaces.sortedUnreadableNames(names);
        ArrayList fromRestored = new ArrayList<>();
        int size = supersededCandidates.size();
        int index = 0;
        while (index < size) {
            Object candidate = supersededCandidates.get(index);
            index++;
            if (reached) {
                fromRestored.add(candidate);
                continue;
            }
            if (Intrinsics.areEqual((String) candidate, name2)) {
                fromRestored.add(candidate);
                reached = true;
            }
        }
        // Drops the restored name itself. Example: if sortedUnreadableNames yields x.unreadable-1,
        // x.unreadable-2, x.unreadable-3 and the backup is x.unreadable-2, fromRestored holds 2
        // and 3, so only x.unreadable-3 becomes x.superseded-3.
        Iterable superseded = CollectionsKt.drop(fromRestored, 1);
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(superseded, 10));
        LinkedHashMap targets = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object candidate : superseded) {
            targets.put(candidate, ((String) candidate).replace(".unreadable-", ".superseded-"));
        }
        for (Map.Entry entryIterator : (Set<Map.Entry>) targets.entrySet()) {
            String source = (String) entryIterator.getKey();
            String target = (String) entryIterator.getValue();
            File sourceDir = context.getFilesDir();
            File source2 = new File(sourceDir, source);
            File targetDir = context.getFilesDir();
            // A failed rename is only logged. The remaining renames still run, and the added
            // references are still returned.
            if (!source2.renameTo(new File(targetDir, target))) {
                Object logger = FileLogger.lock;
                FileLogger.warn("Storage", "an earlier registry set aside could not be marked superseded", null);
            }
        }
        return addedReferences;
    }

    /**
     * Applies updates through updateRegistry after StorageCarryOver.ensureInitialized, and returns
     * the resulting state. changed is handed to the callback that updateRegistry calls with
     * whether the state differed. notifyChanged runs only when the flag ends up true, after the
     * lock has been released.
     */
    public StorageState update(Converter updates) {
        StorageCarryOver.ensureInitialized(this.context);
        BooleanHolder changed = new BooleanHolder();
        StorageState state = updateRegistry(updates, new ActionDispatcher4(24, new FlagSetter(changed, 1)));
        if (changed.value) {
            notifyChanged();
        }
        return state;
    }

    /** The same as update: applies the change to the storage state and saves it. */
    public StorageState enqueue(Converter updates) {
        return update(updates);
    }

    /** The same as update, under the place editors' name for it. */
    public StorageState submit(Converter updates) {
        return update(updates);
    }

    /**
     * The same as checkStorage: with write, a probe file is written and read back; without it, the
     * place only has to list. Throws when the place cannot be used that way.
     */
    public void setAccess(RecordingDestination destination, boolean write) {
        checkStorage(destination, write);
    }

    /** The same as checkStorage, under the place adder's name for it. */
    public void select(RecordingDestination destination, boolean reject) {
        checkStorage(destination, reject);
    }

    /**
     * Read, apply and conditional write happen under the static lock, so concurrent updateRegistry
     * calls cannot interleave between reading and writing. If reading throws, update is never
     * called and nothing is written. The callback runs inside the lock, with true only when
     * updated differs from current by equals.
     */
    public StorageState updateRegistry(Converter update, Converter converter) {
        synchronized (lock) {
            AtomicFile atomicFile = new AtomicFile(new File(this.context.getFilesDir(), "storage-places.enc"));
            StorageState current = readRegistry(atomicFile);
            StorageState updated = (StorageState) update.convert(current);
            if (!Intrinsics.areEqual(updated, current)) {
                writeRegistry(updated);
            }
            converter.convert(Boolean.valueOf(!Intrinsics.areEqual(updated, current)));
            return updated;
        }
    }

    /**
     * Scans set-aside registry names in the order sortedUnreadableNames gives and returns the
     * first file readRegistry can read, or null. A directory that cannot be listed counts as
     * empty.
     */
    public File findBackupFile() {
        synchronized (lock) {
            String[] list = this.context.getFilesDir().list();
            ArrayList names = StoragePlaces.sortedUnreadableNames(ArraysKt.asList(list == null ? new String[0] : list));
            List<File> files = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(names, 10));
            for (Object it : names) {
                files.add(new File(this.context.getFilesDir(), (String) it));
            }
            for (File file : files) {
                Object result;
                try {
                    result = readRegistry(new AtomicFile(file));
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                if (result instanceof kotlin.Result.Failure) {
                    continue;
                }
                return file;
            }
            return null;
        }
    }

    /**
     * Opens the destination, lists its names and closes the session. On failure, closeFinally
     * closes the session and attaches any close error as suppressed before the original error is
     * rethrown.
     */
    public List listContents(RecordingDestination source) throws IOException {
        HttpSession opened = BackupDirectoryFactory.open(context, source);
        List list;
        try {
            list = opened.listNames();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(opened, e);
            }
        }
        opened.close();
        return list;
    }

    /**
     * The entries (RecordingEntry each) of a folder in a storage place; the folder is closed
     * again before this returns.
     */
    public List readPlaces(StorageFolder folder) {
        try {
            BufferedFileProvider opened = folder.open(this.context);
            try {
                return opened.listNames();
            } finally {
                opened.close();
            }
        } catch (Throwable e) {
            // Checked failures from opening, listing or closing leave unchanged through
            // sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds a mode-0 instance on the same context and writer, so the writer must not be null
     * here.
     */
    public StorageRegistry copy() {
        ResultTask writer = this.writer;
        return new StorageRegistry(0, context, writer);
    }

    /**
     * Mode 0 serves the cached state under the lock when the key matches, and otherwise reads the
     * file and caches the result. Any other mode delegates to a mode-0 copy, which shares the same
     * static cache.
     */
    public final StorageState getState() {
        switch (this.mode) {
            case 0: {
                StorageCarryOver.ensureInitialized(context);
                StorageState state;
                synchronized (lock) {
                    File file = new File(context.getFilesDir(), "storage-places.enc");
                    // The cached state is valid only for this write count and file stamp.
                    RegistryVersion key = new RegistryVersion(version, file.lastModified(), file.length());
                    Pair cached = cachedRegistry;
                    found: {
                        if (cached != null) {
                            if (!Intrinsics.areEqual(cached.getFirst(), key)) {
                                cached = null;
                            }
                            if (cached != null) {
                                state = (StorageState) cached.getSecond();
                                if (state != null) {
                                    break found;
                                }
                            }
                        }
                        // The new pair replaces the old one, so only the most recent key is
                        // remembered.
                        state = readRegistry(new AtomicFile(new File(context.getFilesDir(), "storage-places.enc")));
                        cachedRegistry = new Pair(key, state);
                    }
                }
                return state;
            }
            default:
                return copy().getState();
        }
    }

    /**
     * With reject, a probe file is written, read back and compared byte for byte. A mismatch
     * throws IllegalStateException, and the probe is deleted whether or not the check passes.
     * Without reject, the destination only has to open and list. The session is closed on every
     * path.
     */
    public void checkStorage(RecordingDestination destination, boolean reject) {
        try {
            Intrinsics.checkNotNullParameter(destination, "destination");
            Context context = this.context;
            if (reject) {
                Intrinsics.checkNotNullParameter(context, "context");
                HttpSession session = BackupDirectoryFactory.open(context, destination);
                try {
                    // The random UUID in the name keeps the probe from clashing with an existing
                    // file or with another check running at the same time.
                    StorageFile probe = session.getEntry("orbit-check-" + UUID.randomUUID() + ".tmp");
                    try {
                        byte[] content = "Orbit TV storage check".getBytes(StandardCharsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(content, "getBytes(...)");
                        probe.writeBytes(content);
                        InputStream stream = probe.openInputStream();
                        byte[] bytesRead;
                        try {
                            bytesRead = ByteStreamsKt.readBytes(stream);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(stream, e);
                            }
                        }
                        stream.close();
                        if (!Arrays.equals(bytesRead, content)) {
                            throw new IllegalStateException("Check failed.");
                        }
                    } finally {
                        probe.delete();
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(session, e);
                    }
                }
                session.close();
                return;
            }
            HttpSession session = BackupDirectoryFactory.open(context, destination);
            try {
                session.listFiles().close();
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(session, e);
                }
            }
            session.close();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Prefers the app's external files directory and falls back to the internal one when none is
     * available. The internal directory is reported as internal, and any other directory as a
     * volume ref of its absolute path.
     */
    public String defaultLocation() {
        Context context = this.context;
        File file = context.getExternalFilesDir(null);
        if (file == null) {
            file = context.getFilesDir();
        }
        if (Intrinsics.areEqual(file, context.getFilesDir())) {
            return "internal";
        }
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return RefUtils.volumeRef(absolutePath);
    }

    /**
     * Serializes the state to JSON, encrypts it and writes it through AtomicFile, which swaps in
     * the new file only on finishWrite. On an Exception the partial write is discarded and the
     * error rethrown. In every case the finally bumps version and clears cachedRegistry, so the
     * next getState reads the file again.
     */
    public void writeRegistry(StorageState place) {
        try {
            AtomicFile atomicFile = new AtomicFile(new File(this.context.getFilesDir(), "storage-places.enc"));
            FileOutputStream fileOutputStreamStartWrite = atomicFile.startWrite();
            try {
                AesGcmCodec aesGcmCodec = new AesGcmCodec();
                Intrinsics.checkNotNullParameter(place, "state");
                String json = SourceResolver.gsonInstance.toJson(place);
                Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                fileOutputStreamStartWrite.write(aesGcmCodec.encryptText(json));
                atomicFile.finishWrite(fileOutputStreamStartWrite);
            } catch (Exception e) {
                atomicFile.failWrite(fileOutputStreamStartWrite);
                throw e;
            } finally {
                version++;
                cachedRegistry = null;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Turns legacy settings into storage places and category uses on top of existing. Each legacy
     * destination with a non-local origin becomes a migration entry. Entries sharing a destination
     * key share one place, either an existing place with that key or a newly added one. Returns
     * the new state, warnings for places built from several entries, and the categories whose use
     * changed.
     */
    public MergePlan buildRegistry(LegacyState inputs, StorageState existing, boolean add) {
        Intrinsics.checkNotNullParameter(existing, "existing");
        String string = this.context.getFilesDir().getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(string, "getAbsolutePath(...)");
        String strInvoke = defaultLocation();
        LegacyLogoFolder logo = inputs.logo;
        RecordingDestination timeshiftFile = inputs.timeshiftFile;
        String str = inputs.timeshift;
        RecordingDestination exportDir = inputs.export;
        RecordingDestination recordingsDir = inputs.recordings;
        Intrinsics.checkNotNullParameter(strInvoke, "recordingsDefault");
        ListBuilder builder = (ListBuilder) CollectionsKt.createListBuilder();
        Iterable films = inputs.films;
        for (FilmEntry next : (Iterable<FilmEntry>) films) {
            RecordingDestination original = MiscUtils.nonLocalOrigin(next.destination);
            if (original != null) {
                String str2;
                // Film entries come first, each carrying the film's name and a label of film plus
                // that name. Any destination without a non-local origin is skipped here and below.
                builder.add(new MigrationEntry(0, str2 = next.name, original, 0L, "film " + str2));
            }
        }
        RecordingDestination original2 = MiscUtils.nonLocalOrigin(recordingsDir);
        if (original2 != null) {
            builder.add(new MigrationEntry(1, "migrated-recordings", original2, inputs.recordingsWritten, "recordings"));
        }
        RecordingDestination original3 = MiscUtils.nonLocalOrigin(exportDir);
        if (original3 != null) {
            builder.add(new MigrationEntry(2, "migrated-export", original3, inputs.exportWritten, "export"));
        }
        // A legacy timeshift setting string takes precedence: the timeshift file's destination is
        // migrated only when that string is null.
        if (str == null) {
            RecordingDestination original4 = MiscUtils.nonLocalOrigin(timeshiftFile);
            if (original4 != null) {
                builder.add(new MigrationEntry(3, "migrated-timeshift", original4, inputs.timeshiftWritten, "timeshift"));
            }
        }
        if (logo != null) {
            RecordingDestination original5 = MiscUtils.nonLocalOrigin(logo.location);
            if (original5 != null) {
                builder.add(new MigrationEntry(4, "migrated-logos", original5, 0L, "logos"));
            }
        }
        ListBuilder result = (ListBuilder) CollectionsKt.build(builder);
        List listM = existing.getPlaces();
        LinkedHashMap resolved = new LinkedHashMap<>();
        ArrayList warnings = new ArrayList<>();
        LinkedHashMap group = new LinkedHashMap<>();
        ListIterator iterator = result.listIterator(0);
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            // Groups keep the build order of the entries, so the first member of each group is the
            // earliest entry with that destination key.
            String groupKey = CoroutineHelper.keyOf(((MigrationEntry) obj).destination);
            Object members = group.get(groupKey);
            if (members == null) {
                ArrayList created = new ArrayList<>();
                group.put(groupKey, created);
                members = created;
            }
            ((List) members).add(obj);
        }
        for (Map.Entry g : (Set<Map.Entry>) group.entrySet()) {
            String key = (String) g.getKey();
            List source = (List) g.getValue();
            MigrationEntry v = (MigrationEntry) CollectionsKt.first(source);
            Iterator it2 = existing.getPlaces().iterator();
            StoragePlace match;
            do {
                if (!it2.hasNext()) {
                    match = null;
                    break;
                }
                match = (StoragePlace) it2.next();
            } while (!Intrinsics.areEqual(CoroutineHelper.keyOf(match.getDestination()), key));
            // An existing place whose destination has the same key is reused by its id, and no new
            // place or warning is made.
            if (match != null) {
                resolved.put(key, match.getId());
            } else {
                EntrySelector selector = new EntrySelector(20);
                // The new place takes its destination from the first member after sorting by the
                // EntrySelector comparator, but its id from the group's first member.
                MigrationEntry v2 = (MigrationEntry) CollectionsKt.first(CollectionsKt.sortedWith(source, MiscUtils.ofArgs(selector)));
                String strA = v.name;
                // Example: if places migrated-export and migrated-export-2 already exist, the id
                // becomes migrated-export-2, the scan restarts from the first place and then
                // settles on migrated-export-3. Places added earlier in this loop are in listM
                // too, so they count as taken.
                int iA = 2;
                // Numbered suffixes until no existing place has the id.
                candidates:
                while (listM == null || !listM.isEmpty()) {
                    Iterator it3 = listM.iterator();
                    while (it3.hasNext()) {
                        if (Intrinsics.areEqual(((StoragePlace) it3.next()).getId(), strA)) {
                            strA = v.name + "-" + iA;
                            iA++;
                            continue candidates;
                        }
                    }
                    break;
                }
                // plus returns a new list, so the list from existing.getPlaces() is left as it
                // was.
                listM = CollectionsKt.plus(listM, new StoragePlace(strA, MiscUtils.getDestinationName(v2.destination), v2.destination));
                resolved.put(key, strA);
                // When several legacy entries share one new place, a warning lists them and names
                // the source of the entry the destination came from.
                if (source.size() > 1) {
                    String strZ0 = CollectionsKt.joinToString(source, ", ", "", "", -1, "...", new DispatchFunction(9));
                    String str3 = v2.source;
                    warnings.add("place " + strA + ": " + strZ0 + "; password from " + str3);
                }
            }
        }
        LinkedHashMap preferred = new LinkedHashMap<>();
        Map chosen = preferred;
        // Recordings use the place resolved from the legacy recordings destination, or else the
        // legacy recording root as internal or as a volume ref. The use is recorded only when it
        // differs from the default location.
        String strB = MiscUtils.resolvePlace(string, resolved, recordingsDir);
        if (strB == null) {
            String recordingsPath = inputs.recordingRoot;
            if (recordingsPath != null) {
                if (Intrinsics.areEqual(recordingsPath, string)) {
                    strB = "internal";
                } else {
                    strB = RefUtils.volumeRef(recordingsPath);
                }
            } else {
                strB = null;
            }
        }
        if (strB != null) {
            String strEquals;
            if (!strB.equals(strInvoke)) {
                strEquals = strB;
            } else {
                strEquals = null;
            }
            if (strEquals != null) {
                chosen.put(MediaCategory.RECORDINGS, new PlaceRef(strEquals, 2));
            }
        }
        String strL2 = MiscUtils.resolvePlace(string, resolved, exportDir);
        if (strL2 != null) {
            chosen.put(MediaCategory.EXPORT, new PlaceRef(strL2, 2));
        }
        String logoPlace;
        PlaceRef logoRef;
        // The logo ref keeps the legacy logo path within the resolved place.
        if (logo != null && (logoPlace = MiscUtils.resolvePlace(string, resolved, logo.location)) != null) {
            logoRef = new PlaceRef(logoPlace, logo.path);
        } else {
            logoRef = null;
        }
        if (logoRef != null) {
            chosen.put(MediaCategory.LOGOS, logoRef);
        }
        // timeShiftDefault starts as the default location, which stays when the setting is
        // recordings but no recordings ref was found. A setting of logos or export follows that
        // category's ref, even when that ref is null.
        String timeShiftDefault = strInvoke;
        timeshift: {
            if (str != null) {
                int hashCode = str.hashCode();
                if (hashCode != -1289153612) {
                    if (hashCode != 103149608) {
                        if (hashCode == 735527074 && str.equals("recordings")) {
                            if (strB == null) {
                                break timeshift;
                            }
                            timeShiftDefault = strB;
                            break timeshift;
                        }
                    } else if (str.equals("logos")) {
                        timeShiftDefault = logoRef != null ? logoRef.getRef() : null;
                        break timeshift;
                    }
                } else if (str.equals("export")) {
                    PlaceRef exportRef = (PlaceRef) preferred.get(MediaCategory.EXPORT);
                    timeShiftDefault = exportRef != null ? exportRef.getRef() : null;
                    break timeshift;
                }
                // For library:<name> with add set, no timeshift use is made. Otherwise the film
                // with that name supplies its resolved place, or else the name is turned into a
                // place ref and kept only if valid. Any other setting is kept only when it is
                // itself a valid ref.
                if (StringsKt.startsWith(str, "library:", false)) {
                    if (add) {
                        timeShiftDefault = null;
                    } else {
                        String strE0 = StringsKt.removePrefix(str, "library:");
                        Iterator it4 = films.iterator();
                        Object found;
                        do {
                            if (!it4.hasNext()) {
                                found = null;
                                break;
                            }
                            found = it4.next();
                        } while (!Intrinsics.areEqual(((FilmEntry) found).name, strE0));
                        FilmEntry film = (FilmEntry) found;
                        if (film != null && (strB = MiscUtils.resolvePlace(string, resolved, film.destination)) != null) {
                            timeShiftDefault = strB;
                        } else {
                            timeShiftDefault = RefUtils.placeRef(strE0);
                            if (!RefUtils.isValidRef(timeShiftDefault)) {
                                timeShiftDefault = null;
                            }
                        }
                    }
                } else if (RefUtils.isValidRef(str)) {
                    timeShiftDefault = str;
                } else {
                    timeShiftDefault = null;
                }
            } else {
                timeShiftDefault = MiscUtils.resolvePlace(string, resolved, timeshiftFile);
            }
        }
        // A result of internal is dropped, so the timeshift category gets no entry for it.
        if (timeShiftDefault != null) {
            if (timeShiftDefault.equals("internal")) {
                timeShiftDefault = null;
            }
            if (timeShiftDefault != null) {
                chosen.put(MediaCategory.TIMESHIFT, new PlaceRef(timeShiftDefault, 2));
            }
        }
        Map cleared;
        // With add, uses already in existing win, and migrated uses fill only categories that are
        // neither used nor cleared. Without add, migrated uses override existing ones. Example:
        // existing EXPORT A, cleared LOGOS, migrated EXPORT B, LOGOS C, TIMESHIFT D; add gives
        // EXPORT A and TIMESHIFT D with LOGOS still cleared, and without add all three migrated
        // uses win and nothing stays cleared.
        if (add) {
            cleared = MapsKt.minus(chosen, existing.getCleared());
            chosen = existing.getUses();
        } else {
            cleared = existing.getUses();
        }
        Map changed = MapsKt.plus(cleared, chosen);
        // A category that now has a use is removed from the cleared set.
        Set uses = SetsKt.minus(existing.getCleared(), changed.keySet());
        Intrinsics.checkNotNullParameter(listM, "places");
        StorageState state = new StorageState(listM, changed, uses);
        // Collects every category whose use differs from existing, in MediaCategory.all order. In
        // the add example above, that is only TIMESHIFT.
        List allCategories = MediaCategory.all();
        ArrayList changed2 = new ArrayList<>();
        Iterator it5 = allCategories.iterator();
        while (true) {
            if (!it5.hasNext()) {
                return new MergePlan(state, warnings, changed2);
            }
            Object next2 = it5.next();
            MediaCategory category = (MediaCategory) next2;
            if (!Intrinsics.areEqual(changed.get(category), existing.getUses().get(category))) {
                changed2.add(next2);
            }
        }
    }

    /**
     * Makes one Volume per scanned volume. Usable space is queried only when enumerateSpace is set
     * and is 0 otherwise. The internal flag is true only for a root equal to the app's files
     * directory.
     */
    public ArrayList listStorages(boolean enumerateSpace) {
        Context context2 = this.context;
        ArrayList volumes = VolumeScanner.listVolumes(context2);
        int iA = CollectionsKt.collectionSizeOrDefault(volumes, 10);
        ArrayList arrayList = new ArrayList<>(iA);
        for (Object item : volumes) {
            RecordingVolume recordingVolume = (RecordingVolume) item;
            File file = recordingVolume.root;
            String string = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(string, "getAbsolutePath(...)");
            String name = recordingVolume.label;
            long j = enumerateSpace ? file.getUsableSpace() : 0L;
            boolean zB = Intrinsics.areEqual(file, context2.getFilesDir());
            boolean zRemovable = recordingVolume.removable;
            arrayList.add(new Volume(string, name, j, zB, zRemovable));
        }
        return arrayList;
    }

    /**
     * Makes one Grant per persisted URI permission, holding the URI as text and its read and write
     * flags.
     */
    public ArrayList listPersistedPermissions() {
        Iterable persistedUriPermissions = this.context.getContentResolver().getPersistedUriPermissions();
        Intrinsics.checkNotNullExpressionValue(persistedUriPermissions, "getPersistedUriPermissions(...)");
        int iA = CollectionsKt.collectionSizeOrDefault(persistedUriPermissions, 10);
        ArrayList arrayList = new ArrayList<>(iA);
        Iterator it = persistedUriPermissions.iterator();
        while (it.hasNext()) {
            UriPermission uriPermission = (UriPermission) it.next();
            String string = uriPermission.getUri().toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            arrayList.add(new Grant(string, uriPermission.isReadPermission(), uriPermission.isWritePermission()));
        }
        return arrayList;
    }

    /**
     * Resolves ref for use against the volumes, listed without querying space, and against the
     * places of the current state.
     */
    public ResolvedPlace openReference(String ref, StorageTarget use) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        Intrinsics.checkNotNullParameter(use, "use");
        return MediaUtils.resolveStorageRef(ref, use, listStorages(false), getState().getPlaces());
    }

    /**
     * A rule id, whatever its value, picks forRule; otherwise a place ref picks forPlaceRef. With
     * neither, a destination that matches a registered place goes through withoutPlace, and the
     * result carries no place ref.
     */
    public TvTask resolveLocation(TvTask kernel) {
        String schedule = kernel.getRuleId();
        String string = kernel.getPlaceRef();
        RecordingDestination destination = kernel.getDestination();
        StorageState c = getState();
        String strDefaultLocation = defaultLocation();
        ArrayList arrayListListStorages = listStorages(false);
        Intrinsics.checkNotNullParameter(strDefaultLocation, "default");
        ScheduledDestination target;
        if (schedule != null) {
            target = BootActions.forRule(strDefaultLocation, arrayListListStorages, c);
        } else if (string != null) {
            target = BootActions.forPlaceRef(string, c, strDefaultLocation, arrayListListStorages);
        } else {
            if (destination != null) {
                if (c.findPlace(destination) != null) {
                    destination = BootActions.withoutPlace(destination);
                }
            } else {
                destination = null;
            }
            target = new ScheduledDestination(null, destination);
        }
        String placeRef = target.placeRef;
        return TvTask.copy(kernel, null, null, 0L, 0L, null, 0L, null, null, null, target.destination, placeRef, 12287);
    }

    /**
     * Runs the update on a mode-0 copy and returns whatever CatalogTask (kind 2) stored in the
     * wrapper.
     */
    public String createRecordingDirectory(String name, RecordingDestination destination, boolean written) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(name, "name");
        Wrapper wrapper = new Wrapper();
        // Starts as an empty string, which is what is returned if the update stores nothing.
        wrapper.value = "";
        copy().update(new CatalogTask(destination, name, this, written, wrapper));
        return (String) wrapper.value;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
