/*
 * Keeps a catalogue of movie folders, with each folder's scanned movies, as encrypted JSON in one
 * app-private file, and guards every read-modify-write of it with one static lock. The writers
 * saveFolder, removeFolders and updateFolderNames each load the whole catalogue, build a new entry
 * list and hand it to saveCatalog. saveCatalog reconciles folders with storage places, encrypts
 * the JSON, replaces the file atomically and bumps a counter that getFolderSummaries uses to reuse
 * cached summaries. scanFolder walks a folder's directory tree to turn video files, sidecar .nfo
 * files and images into catalogue items. Playback and image reads resolve a folder to a storage
 * destination through openVolume, then open nested directories with openPath and openAddress,
 * which return closers that own every store they opened.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AtomicFile;

import bg.orbit.tv.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;

public final class MovieLibrary {
    /**
     * Static, so it serializes work across all instances; this matters because every instance
     * built on the same app context opens the same catalogue file. Every writer takes it around
     * its whole load, modify and save cycle, so concurrent edits cannot overwrite each other.
     */
    public static final Object lock;
    /**
     * Pairs the CatalogStamp a summary list was built from with that list; only getFolderSummaries
     * reads or replaces it, and only while holding lock.
     */
    public static Pair cachedSummaries;
    /**
     * Part of the summary cache stamp. It is incremented in saveCatalog's finally block, so any
     * write attempt changes the stamp even when the file's modified time and length stay the same.
     */
    public static int writeCount;
    public final Context context;

    public MovieLibrary(Context context) {
        this.context = context;
    }

    public static ArrayList withThumbnails(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object next = arrayList.get(i);
            i++;
            CatalogItem movie = (CatalogItem) next;
            if (StringsKt.isBlank(movie.getPoster())) {
                String uri = Uri.parse(movie.getUrl()).buildUpon().appendQueryParameter("thumbnail", "1").build().toString();
                Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                movie = CatalogItem.copy$default(movie, null, null, null, null, uri, null, null, null, null, 0, 0, 0L, false, null, null, null, 0, null, 67108799);
            }
            arrayList2.add(movie);
        }
        return arrayList2;
    }

    static {
        lock = new Object();
    }

    /**
     * Streams one page of up to ten folders out of the catalogue's "folders" array while holding
     * lock. Elements before the offset are skipped without being decoded, and only each element's
     * "folder" member is parsed. Example with 25 folders and offset 10: elements 0 to 9 are
     * skipped, 10 to 19 are decoded, and reaching element 20 sets hasMore, so the page's next
     * offset is 20. With 15 folders the array ends after element 14 and the next offset is null.
     */
    public static DestinationPage readFolderPage(MovieLibrary library, int offset) {
        try {
            DestinationPage page;
            synchronized (lock) {
                // The offset must lie in 0 to 50, which matches the 50-folder cap that saveFolder
                // enforces.
                if (!(offset >= 0 && offset < 51)) throw new IllegalArgumentException("Failed requirement.");

                // A catalogue that was never written yields an empty page with no next offset, not
                // an error.
                if (!library.getCatalogFile().getBaseFile().exists()) {
                    page = new DestinationPage(EmptyList.INSTANCE, null);
                } else {
                    // The whole encrypted file is read into memory first, because the decryptor
                    // works on the complete byte array.
                    FileInputStream input = library.getCatalogFile().openRead();
                    byte[] byteArray;
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        int bytesRead;
                        byte[] data = new byte[8192];
                        while ((bytesRead = input.read(data)) >= 0) {
                            // The size check runs before each write into the buffer, so the buffer
                            // never grows past 64 MiB (67108864 bytes); loadCatalog uses the same
                            // bound.
                            if (byteArrayOutputStream.size() + bytesRead > 67108864) {
                                throw new IllegalArgumentException("movie_catalog_too_large");
                            }
                            byteArrayOutputStream.write(data, 0, bytesRead);
                        }
                        byteArray = byteArrayOutputStream.toByteArray();
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            ViewHelper.closeQuietly(input, e);
                        }
                    }
                    input.close();

                    boolean hasMore = false;
                    ArrayList folders = new ArrayList();
                    // Decryption yields a reader, so the JSON is parsed incrementally rather than
                    // first being built into one large string.
                    DecryptedReader catalogJson = new AesGcmCodec().decryptToReader(byteArray);
                    JsonReader2 reader = new JsonReader2(catalogJson);
                    try {
                        reader.beginObject();

                        // Top-level members other than "folders" are skipped. The break after the
                        // array means nothing that follows it is read.
                        while (reader.hasNext()) {
                            if (!Intrinsics.areEqual(reader.nextName(), "folders")) {
                                reader.skipValue();
                                continue;
                            }
                            reader.beginArray();
                            int index = 0;

                            while (reader.hasNext()) {
                                // A stored array longer than 50 elements fails once the parser
                                // reaches index 50, unless the page's window has already ended.
                                if (index >= 50) throw new IllegalArgumentException("Failed requirement.");
                                // The first element past the window only proves that more folders
                                // exist; the loop stops without reading it or anything after it.
                                if (index >= offset + 10) {
                                    hasMore = true;
                                    break;
                                }

                                int nextIndex = index + 1;

                                if (index < offset) {
                                    reader.skipValue();
                                } else {
                                    reader.beginObject();

                                    while (reader.hasNext()) {
                                        if (Intrinsics.areEqual(reader.nextName(), "folder")) {
                                            // The shared Gson instance decodes the folder straight
                                            // from the stream position, so the rest of the element
                                            // is never built as objects.
                                            Codec catalog = SourceResolver.gsonInstance;
                                            folders.add((MovieFolder) catalog.fromJson(reader, new TypeToken<>(MovieFolder.class)));
                                            continue;
                                        }
                                        reader.skipValue();
                                    }

                                    reader.endObject();
                                }
                                index = nextIndex;
                            }
                            break;
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            ViewHelper.closeQuietly(reader, e);
                        }
                    }
                    reader.close();
                    // The next offset is always exactly ten past the current one, and it is
                    // present only when an element beyond the window was seen.
                    Integer number = hasMore ? Integer.valueOf(offset + 10) : null;
                    page = new DestinationPage(folders, number);
                }
            }
            return page;
        } catch (Throwable undeclared) {
            // Passes checked exceptions from the block to the caller unchanged, without wrapping
            // them and without declaring them.
            throw rethrow(undeclared);
        }
    }

    /**
     * Called at each step of a scan, so that either the caller's flag or a thread interrupt stops
     * the work with a CancellationException. Thread.isInterrupted only reads the interrupt flag
     * and leaves it set.
     */
    public static final void checkCancelled(ResultCallable checkCancelled) {
        if (((Boolean) checkCancelled.call()).booleanValue() || Thread.currentThread().isInterrupted()) {
            throw new CancellationException();
        }
    }

    /**
     * Puts both folders through MovieFolder.withPlaceId with null and 11 and compares the results.
     * Only when those are equal does it then accept, either when the entry's folder has no
     * destination or when both destinations are equal.
     */
    public static final boolean isSameFolder(Entry isSameFolder, MovieFolder other) {
        MovieFolder folder = MovieFolder.withPlaceId(isSameFolder.getFolder(), null, 11);
        MovieFolder movieFolder = MovieFolder.withPlaceId(other, null, 11);
        if (Intrinsics.areEqual(folder, movieFolder)) return isSameFolder.getFolder().getDestination() == null || Intrinsics.areEqual(isSameFolder.getFolder().getDestination(), other.getDestination());
        return false;
    }

    /**
     * Recursively scans one directory level and adds a CatalogItem to destination for each video
     * file it finds. The files counter and destination are shared by the whole recursion. Each
     * subdirectory is scanned with its path added to prefix, depth plus one, and its own modified
     * time as parentGeneratedAt. priorGeneratedAt maps item ids from an earlier scan to their
     * times, so those times can carry over into this scan.
     */
    public static final void scanFolder(IntBox files, MovieFolder folder, ArrayList destination, Map priorGeneratedAt, ResultCallable isCancelled, MovieLibrary library, FileStore dir, String prefix, int depth, long parentGeneratedAt) {
        try {
            Context context = library.context;
            checkCancelled(isCancelled);
            // Nesting deeper than 16 levels below the starting depth fails with a localized
            // message instead of recursing further.
            if (depth > 16) throw new IllegalStateException(MiscUtils.getFormattedString(context, R.string.movies_too_deep).toString());
            // Entries are sorted first, so items are produced in the same order on every scan of
            // an unchanged tree.
            List entries = CollectionsKt.sortedWith(dir.listNames(), new Comparator2(5));
            // Every listed entry counts toward the limit, including directories and the hidden
            // entries that are skipped later. Because the counter is shared across all recursive
            // calls, the 50000 limit applies to the whole tree.
            files.value += entries.size();
            if (files.value > 50000) throw new IllegalStateException(MiscUtils.getFormattedString(context, R.string.movies_split_library).toString());
            ArrayList regularFiles = new ArrayList();
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                Object element = it.next();
                if (!((RecordingEntry) element).directory) {
                    regularFiles.add(element);
                }
            }

            // Only the names of non-directories are kept here; the .nfo lookup, the poster lookup
            // and the video count all search this list.
            ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(regularFiles, 10));
            int sizeAlias = regularFiles.size();
            int index = 0;
            while (index < sizeAlias) {
                Object value = regularFiles.get(index);
                index++;
                names.add(((RecordingEntry) value).name);
            }
            Set videoExtensions = SubtitleMatcher.VIDEO_EXTENSIONS;
            int videoCount = 0;
            if (!names.isEmpty()) {
                sizeAlias = names.size();
                index = 0;

                // Counts the videos in this directory alone. A count of exactly one lets that
                // video inherit its directory's time further down. The negative check can only
                // trip on int overflow.
                while (index < sizeAlias) {
                    Object name = names.get(index);
                    index++;
                    if (SubtitleMatcher.isVideoFile((String) name) && ++videoCount < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
            }

            for (RecordingEntry recordingEntry : (List<RecordingEntry>) entries) {
                checkCancelled(isCancelled);
                String str = recordingEntry.name;
                boolean isDirectory = recordingEntry.directory;
                // Skips names that start with a dot, symbolic links, and directories with the one
                // reserved name tested in this condition.
                if (!StringsKt.startsWith(str, '.', false) && !recordingEntry.symbolicLink && (!isDirectory || !Intrinsics.areEqual(str, "orbit-timeshift"))) {
                    // Each name that is kept is validated before it becomes part of a path or an
                    // item id.
                    HttpSession.validateFilename(str);
                    if (isDirectory) {
                        // The subdirectory store is closed after the recursive call whether that
                        // call succeeds or fails.
                        FileStore subdirectory = dir.openSubdirectory(str, false);
                        try {
                            scanFolder(files, folder, destination, priorGeneratedAt, isCancelled, library, subdirectory, prefix + str + "/", depth + 1, recordingEntry.modified);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                ViewHelper.closeQuietly(subdirectory, e);
                            }
                        }
                        subdirectory.close();
                    } else if (SubtitleMatcher.isVideoFile(str)) {
                        // This is the path relative to the folder root, for example
                        // "Action/Heat.1995.mkv" when prefix is "Action/". It is the input for
                        // both the item's id and its URL.
                        String fileNames = StringBuilders.concatStrings(prefix, str);
                        // A name without a dot is used whole as its base name.
                        String baseName = StringsKt.substringBeforeLast(str, '.', str);
                        String titleSource = StringsKt.substringBeforeLast(str, '.', str);
                        // Title derivation example: "The.Matrix.1999.1080p.mkv" becomes
                        // "The.Matrix.1999.1080p", then "The Matrix 1999 1080p". The year pattern
                        // matches " 1999 ", and the text before that match gives the title "The
                        // Matrix" with the year "1999".
                        Pattern pattern10 = Pattern.compile("[._]+");
                        Intrinsics.checkNotNullExpressionValue(pattern10, "compile(...)");
                        String spaced = pattern10.matcher(titleSource).replaceAll(" ");
                        Intrinsics.checkNotNullExpressionValue(spaced, "replaceAll(...)");
                        String title = StringsKt.trim(spaced).toString();
                        // A year must be 19xx or 20xx and must stand at the start, after a space
                        // or "(", and be followed by a space, ")" or the end. This keeps "1080p"
                        // from matching.
                        Pattern pattern1 = Pattern.compile("(?:^|[ (])((?:19|20)\\d{2})(?:[ )]|$)");
                        Intrinsics.checkNotNullExpressionValue(pattern1, "compile(...)");
                        Intrinsics.checkNotNullParameter(title, "input");
                        Matcher matcher = pattern1.matcher(title);
                        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                        RegexMatchResult yearMatch = MediaUtils2.findMatch(matcher, 0, title);

                        if (yearMatch != null) {
                            String beforeYear = title.substring(0, yearMatch.getRange().getFirst());
                            Intrinsics.checkNotNullExpressionValue(beforeYear, "substring(...)");

                            String trimmed = StringsKt.trim(beforeYear).toString();
                            // When nothing comes before the year, the spaced title is kept. For
                            // example "1917.mkv" keeps the title "1917" and also gets the year
                            // "1917".
                            if (trimmed.length() != 0) {
                                title = trimmed;
                            }
                        }

                        // Group 1 holds only the four digits, without the space or bracket around
                        // them.
                        String year = yearMatch != null ? (String) ((MatchGroups) yearMatch.getGroups()).get(1) : null;
                        String yearText = year == null ? "" : year;

                        // Prefer "<name>.nfo", then a "movie.nfo" when this is the folder's only video
                        String nfoName = null;
                        // Both name searches ignore case, and they return the directory's own
                        // spelling, so the later read opens the name that actually exists.
                        for (Object candidate : names) {
                            if (StringsKt.equals((String) candidate, baseName.concat(".nfo"), true)) {
                                nfoName = (String) candidate;
                                break;
                            }
                        }
                        if (nfoName == null) {
                            for (Object candidate : names) {
                                if (StringsKt.equals((String) candidate, "movie.nfo", true) && SubtitleMatcher.isStandaloneVideo(str, names)) {
                                    nfoName = (String) candidate;
                                    break;
                                }
                            }
                        }

                        MediaMetadata metadata;
                        // The .nfo is read with the 1 MiB limit. Any failure, whether reading,
                        // parsing or an oversized file, turns into null metadata, so a broken .nfo
                        // never stops the scan.
                        if (nfoName != null) {
                            Object result;
                            try {
                                Set videoExtensions2 = SubtitleMatcher.VIDEO_EXTENSIONS;
                                byte[] nfoBytes = readLimitedBytes(dir.getEntry(nfoName));
                                Intrinsics.checkNotNullExpressionValue(nfoBytes, "smallBytes(...)");
                                result = SubtitleMatcher.parseMovieInfo(nfoBytes);
                            } catch (Throwable nfo) {
                                result = ResultKt.createFailure(nfo);
                            }

                            if (result instanceof kotlin.Result.Failure) {
                                result = null;
                            }
                            metadata = (MediaMetadata) result;
                        } else {
                            metadata = null;
                        }

                        // Candidate names are tried in list order, and the first one that exists
                        // wins. For example, with both "Heat.jpg" and "poster.jpg" present, the
                        // specific "Heat.jpg" is chosen.
                        String poster = null;
                        for (Object posterName : CollectionsKt.listOf(new String[]{baseName.concat("-poster.jpg"), baseName.concat("-poster.png"),
                                baseName.concat(".jpg"), baseName.concat(".png"), "poster.jpg", "poster.png", "folder.jpg"})) {
                            for (Object candidate : names) {
                                if (StringsKt.equals((String) candidate, (String) posterName, true)) {
                                    poster = (String) candidate;
                                    break;
                                }
                            }
                            if (poster != null) {
                                break;
                            }
                        }

                        String sourceId = folder.getId();
                        byte[] bytes = fileNames.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                        // The id has the form folder:<folderId>:<UUID derived from the UTF-8
                        // relative path>. The same path therefore gets the same id on every scan,
                        // and the priorGeneratedAt lookup depends on that.
                        String jsonKey = "folder:" + sourceId + ":" + UUID.nameUUIDFromBytes(bytes);
                        // openEntry matches items to folders by this same prefixWith value, so
                        // both places must build it the same way.
                        String prefixWith = StringBuilders.prefixWith("folder:", folder.getId());

                        String entryTitle;
                        // A blank .nfo title or year falls back to the value taken from the file
                        // name, just as a missing .nfo does.
                        if (metadata != null) {
                            entryTitle = metadata.title;
                            if (StringsKt.isBlank(entryTitle)) {
                                entryTitle = null;
                            }
                            if (entryTitle == null) {
                                entryTitle = title;
                            }
                        } else {
                            entryTitle = title;
                        }

                        String folderName = folder.getName();
                        // Without a poster the text stays empty; withThumbnails later replaces an
                        // empty poster with a thumbnail address.
                        String posterUrl = poster != null ? ResultUtils.joinPath(folder.getId(), prefix + poster).toString() : null;
                        String posterText = posterUrl == null ? "" : posterUrl;
                        String plot = metadata != null ? metadata.plot : null;
                        String plotText = plot == null ? "" : plot;

                        String entryYear;
                        if (metadata != null) {
                            entryYear = metadata.year;
                            if (StringsKt.isBlank(entryYear)) {
                                entryYear = null;
                            }
                            if (entryYear == null) {
                                entryYear = yearText;
                            }
                        } else {
                            entryYear = yearText;
                        }

                        String url = ResultUtils.joinPath(folder.getId(), fileNames).toString();
                        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
                        String normalizedBaseName = SubtitleMatcher.normalizeKey(str);
                        long modified = recordingEntry.modified;

                        // A lone video inherits its folder's time; an earlier scan's time is kept when newer
                        Number prior = (Long) priorGeneratedAt.get(jsonKey);
                        long generatedAt;
                        // Example: modified 100 with a prior time of 150 gives 150. With no prior
                        // time, a lone video in a directory with time 200 gets 200, while a
                        // directory holding two videos gives 100. The max with 0 keeps negative
                        // times out.
                        if (prior != null && prior.longValue() > 0L) {
                            generatedAt = Math.max(modified, prior.longValue());
                        } else {
                            generatedAt = videoCount == 1 ? Math.max(modified, Math.max(parentGeneratedAt, 0L)) : Math.max(modified, 0L);
                        }

                        destination.add(new CatalogItem(jsonKey, prefixWith, fileNames, entryTitle, ItemType.MOVIE, folderName, posterText, plotText, entryYear, null, url, null, 0, 0, 0L, generatedAt, normalizedBaseName, false, null, null, null, 0, null, 67009024));
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Cancellation and limit errors reach the caller unchanged, so a failed scan adds
            // nothing beyond the items already in destination.
            throw rethrow(undeclared);
        }
    }

    /**
     * Reads the whole stream into memory. Exactly 1 MiB (1048576 bytes) is accepted, and the read
     * fails as soon as the total would go past that. The stream is closed on both the success and
     * the failure path.
     */
    public static byte[] readLimitedBytes(StorageFile storageFile) throws IOException {
        InputStream input = storageFile.openInputStream();
        byte[] byteArray;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int bytesRead;
            byte[] data = new byte[8192];
            while ((bytesRead = input.read(data)) >= 0) {
                if (byteArrayOutputStream.size() + bytesRead > 1048576) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                byteArrayOutputStream.write(data, 0, bytesRead);
            }
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                ViewHelper.closeQuietly(input, e);
            }
        }
        input.close();
        return byteArray;
    }

    /**
     * Takes no lock itself, so callers that need a consistent view hold lock around it. An
     * existing file must be 1 byte to 64 MiB long, and an empty file fails with the same too-large
     * error. The file is decrypted whole and then decoded with Gson.
     */
    public final Catalog loadCatalog() {
        try {
            if (this.getCatalogFile().getBaseFile().exists()) {
                long length = this.getCatalogFile().getBaseFile().length();
                if (1L > length || length >= 67108865L) {
                    throw new IllegalArgumentException("movie_catalog_too_large");
                }
                Codec gson = SourceResolver.gsonInstance;
                AesGcmCodec codec = new AesGcmCodec();
                byte[] encrypted = this.getCatalogFile().readFully();
                Intrinsics.checkNotNullExpressionValue(encrypted, "readFully(...)");
                Object catalog = gson.fromJson(codec.decryptToString(encrypted), new TypeToken<>(Catalog.class));
                return (Catalog) catalog;
            }
            return new Catalog(0);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Rewrites the catalogue in two passes, then writes it. The first pass drops storage-only
     * folders that storage places now cover. The second pass records the resolved place id on
     * every other folder. Place resolution always tries three things in order: the folder's own
     * place id, then a place whose id equals the folder id, then a place matching the folder's
     * destination. Callers in this class call it while holding lock.
     */
    public final void saveCatalog(Catalog catalog, StorageState storageState) {
        try {
            Context context = this.context;
            boolean migrated = context.getSharedPreferences("storage", Context.MODE_PRIVATE).getBoolean("migrated", false);
            boolean filmsCarried = context.getSharedPreferences("storage", Context.MODE_PRIVATE).getBoolean("films_carried", false);

            // After migration, storage-only folders are dropped once their films were carried over or a place covers them
            ArrayList kept = new ArrayList();
            for (Object element : catalog.getEntries()) {
                Entry entry = (Entry) element;
                if (entry.getFolder().isStorageOnly()) {
                    String folderId = entry.getFolder().getId();
                    String placeId = entry.getFolder().getPlaceId();
                    RecordingDestination destination = entry.getFolder().getDestination();
                    Intrinsics.checkNotNullParameter(folderId, "folderId");
                    // With no storage state, for example because getStoreState failed, or before
                    // migration, storage-only folders are kept as they are.
                    if (storageState != null && migrated) {
                        // Once films have been carried over, every storage-only folder is dropped
                        // without trying to resolve it.
                        if (filmsCarried) {
                            continue;
                        }
                        String resolved = null;
                        if (placeId == null) {
                            StoragePlace place = storageState.findPlaceById(folderId);
                            String found = place != null ? place.getId() : null;
                            if (found == null) {
                                if (destination != null) {
                                    StoragePlace place1 = storageState.findPlace(destination);
                                    if (place1 != null) {
                                        resolved = place1.getId();
                                    }
                                }
                            } else {
                                resolved = found;
                            }
                        } else {
                            resolved = placeId;
                        }
                        // A storage-only folder is removed only when some place covers it; an
                        // unresolved one survives the save.
                        if (resolved != null) {
                            continue;
                        }
                    }
                }
                kept.add(element);
            }

            ArrayList updated = new ArrayList(CollectionsKt.collectionSizeOrDefault(kept, 10));
            int size = kept.size();
            int i = 0;
            while (i < size) {
                Entry movie = (Entry) kept.get(i);
                i++;
                MovieFolder folder = movie.getFolder();
                Intrinsics.checkNotNullParameter(folder, "folder");
                // This pass runs only after migration and with a storage state; otherwise entries
                // are written with their folders unchanged.
                if (storageState != null && migrated && !folder.isStorageOnly()) {
                    String folderId = folder.getId();
                    String placeId = folder.getPlaceId();
                    RecordingDestination destination = folder.getDestination();
                    Intrinsics.checkNotNullParameter(folderId, "folderId");
                    if (placeId == null) {
                        StoragePlace place = storageState.findPlaceById(folderId);
                        placeId = place != null ? place.getId() : null;
                        if (placeId == null) {
                            if (destination != null) {
                                StoragePlace place1 = storageState.findPlace(destination);
                                placeId = place1 != null ? place1.getId() : null;
                            } else {
                                placeId = null;
                            }
                        }
                    }
                    if (placeId != null) {
                        folder = MovieFolder.withPlaceId(folder, placeId, 11);
                    }
                }

                // The entry is copied only when its folder actually changed, so unchanged entries
                // keep their movies and times.
                if (!folder.equals(movie.getFolder())) {
                    movie = Entry.copy(movie, folder);
                }
                updated.add(movie);
            }

            AtomicFile atomicFile = this.getCatalogFile();
            // AtomicFile writes to a new file and replaces the old one only in finishWrite.
            // failWrite discards the partial write, so readers never see a half-written catalogue.
            FileOutputStream stream = atomicFile.startWrite();
            try {
                AesGcmCodec codec = new AesGcmCodec();
                String json = SourceResolver.gsonInstance.toJson(new Catalog(updated));
                Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                stream.write(codec.encryptText(json));
                atomicFile.finishWrite(stream);
            } catch (Exception e) {
                atomicFile.failWrite(stream);
                throw e;
            } finally {
                // Runs after both success and failure, so any write attempt invalidates the
                // summary cache.
                writeCount++;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Hides storage-only folders. The catalogue is read under lock, but the returned list is
     * filtered after the lock has been released.
     */
    public final ArrayList getVisibleFolders() {
        Iterable var10000 = this.getFolders();
        Intrinsics.checkNotNullParameter(var10000, "folders");
        ArrayList result = new ArrayList();

        for(Object element$iv$iv : var10000) {
            Entry storeState = (Entry) element$iv$iv;
            if (!storeState.getFolder().isStorageOnly()) {
                result.add(element$iv$iv);
            }
        }

        return result;
    }

    /**
     * Returns the first folder whose id matches. Any id that is not in the catalogue fails with
     * the localized folder-removed message instead of returning null.
     */
    public final MovieFolder findFolder(String id) {
        Iterator iterator = this.getFolders().iterator();
        Object stored;
        do {
            if (!iterator.hasNext()) {
                stored = null;
                break;
            }
            stored = iterator.next();
        } while (!Intrinsics.areEqual(((Entry) stored).getFolder().getId(), id));

        Entry entry = (Entry) stored;
        if (entry != null) {
            MovieFolder folder = entry.getFolder();
            if (folder != null) {
                return folder;
            }
        }
        String message = MiscUtils.getFormattedString(context, R.string.movies_folder_removed, new Object[0]).toString();
        throw new IllegalStateException(message);
    }

    /**
     * The film folders the library shows, with how many of them cannot be opened now (their share
     * or drive is away); each folder's volume is opened and closed to find out.
     */
    public final Pair load() {
        ArrayList folders = getVisibleFolders();
        int unavailable = 0;
        // Any Throwable from opening or closing a volume counts as unavailable. The count
        // therefore also includes registry errors and folders with no destination.
        for (Object item : folders) {
            try {
                openVolume(((Entry) item).getFolder()).close();
            } catch (Throwable e) {
                unavailable++;
            }
        }
        return new Pair(folders, Integer.valueOf(unavailable));
    }

    /** The bytes behind a library address, for the film grid's images: the same as readAddress. */
    public final byte[] checkAccess(String address) {
        return readAddress(address);
    }

    public final List getFolders() {
        List list;
        synchronized (lock) {
            // The list comes from a fresh load of the file on every call; the lock only guarantees
            // that the load does not overlap a write.
            list = this.loadCatalog().getEntries();
        }
        return list;
    }

    public final AtomicFile getCatalogFile() {
        // Each call builds a new AtomicFile over the same path. The instances share nothing but
        // the files on disk, so lock is what orders their use.
        return new AtomicFile(new File(context.getFilesDir(), "movie-library.enc"));
    }

    /** readAddress, under the image loader's name for it: the bytes behind a library:// address. */
    public final byte[] openThumbnailData(String address) {
        return readAddress(address);
    }

    public final byte[] readAddress(String address) {
        try {
            if (!StringsKt.startsWith(address, "library://", false)) {
                return null;
            }
            Uri uri = Uri.parse(address);
            if (Intrinsics.areEqual(uri.getQueryParameter("thumbnail"), "1")) {
                Context context = this.context;
                // The cache name is a SHA-256 of the full address, including its thumbnail=1
                // query, so each distinct address gets its own cache file.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                String key = uri.toString();
                byte[] keyBytes = key.getBytes(Charsets.UTF_8);
                byte[] hash = digest.digest(keyBytes);
                String hashText = ByteArrays.joinToString(hash, "", new TransformFunction(12), 30);
                File cacheDir = new File(context.getCacheDir(), "movie-thumbnails");
                cacheDir.mkdirs();
                File thumbnail = new File(cacheDir, StringBuilders.concatStrings(hashText, ".jpg"));
                // A cached thumbnail is used only when it is 1 byte to 1 MiB long. An empty or
                // oversized file is ignored and the thumbnail is produced again.
                if (thumbnail.isFile()) {
                    long length = thumbnail.length();
                    if (1L <= length && length < 1048577L) {
                        return FilesKt.readBytes(thumbnail);
                    }
                }
                File noneMarker = new File(cacheDir, StringBuilders.concatStrings(hashText, ".none"));
                // The .none marker and the cache directory are passed to ThumbnailCache.extract
                // through this FileCallback.
                FileCallback onFailure = new FileCallback(2, noneMarker, cacheDir);
                // The deadline is 20 seconds on the elapsedRealtime clock, which keeps counting
                // through wall-clock changes. DeadlineCheck receives it together with the calling
                // thread.
                long deadline = SystemClock.elapsedRealtime() + 20000;
                Thread thread = Thread.currentThread();
                // The query is removed because openAddress rejects any address that has a query.
                Uri source = uri.buildUpon().clearQuery().build();
                ResourceCloser handle = openAddress(source);
                byte[] bytes;
                try {
                    StorageFile file = (StorageFile) handle.source;
                    long length = file.length();
                    // The stream is given the file length and a way to open the file at an offset,
                    // and it can reopen the file as it reads. Every read is checked against the
                    // deadline.
                    ReopeningInputStream stream = new ReopeningInputStream(length,
                            new StreamOpener(1, file, StorageFile.class, "inputStream", "inputStream(J)Ljava/io/InputStream;", 0, 0,
                            5), new DeadlineCheck(thread, deadline, 1));
                    SizedSource sizedSource = new SizedSource(stream, length);
                    bytes = ThumbnailCache.extract(length, onFailure, System.currentTimeMillis(), new CancelHook(4, thread, stream), new ReaderFunction(19, sizedSource));
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        ViewHelper.closeQuietly(handle, e);
                    }
                }
                handle.close();
                // Only a successful extraction is written to the cache, and the cache directory is
                // pruned after each new entry.
                if (bytes != null) {
                    FilesKt.writeBytes(thumbnail, bytes);
                    ThumbnailCache.prune(cacheDir);
                }
                return bytes;
            }
            Uri plain = Uri.parse(address);
            ResourceCloser handle = openAddress(plain);
            byte[] bytes;
            try {
                // Plain addresses are read whole under the 1 MiB limit, so they only serve small
                // files such as posters.
                bytes = readLimitedBytes((StorageFile) handle.source);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    ViewHelper.closeQuietly(handle, e);
                }
            }
            handle.close();
            return bytes;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Looks the item up again in the current catalogue instead of trusting the caller's copy, and
     * fails with a localized message if its folder or the item itself is gone. The stored provider
     * id is split on '/', every directory except the last segment is opened, and a handle is
     * returned with the folder id, the relative directory and the file name. Example:
     * "Action/Heat.mkv" opens "Action", the relative directory is "Action/" and the file name is
     * "Heat.mkv".
     */
    public final UriFileHandle openEntry(CatalogItem entry) {
        Iterator iterator = getFolders().iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!Intrinsics.areEqual(StringBuilders.prefixWith("folder:", ((Entry) found).getFolder().getId()), entry.getSourceId()));
        Entry folderEntry = (Entry) found;
        Context context = this.context;
        if (folderEntry == null) {
            throw new IllegalStateException(MiscUtils.getFormattedString(context, R.string.movies_folder_removed).toString());
        }
        CatalogItem stored = null;
        Iterator movies = folderEntry.getMovies().iterator();
        while (movies.hasNext()) {
            Object movie = movies.next();
            if (Intrinsics.areEqual(((CatalogItem) movie).getId(), entry.getId())) {
                stored = (CatalogItem) movie;
                break;
            }
        }
        if (stored == null) {
            throw new IllegalStateException(MiscUtils.getFormattedString(context, R.string.movies_not_in_library).toString());
        }
        // Every segment is validated before any directory is opened with it.
        Iterable parts = StringsKt.split(stored.getProviderId(), new char[]{'/'}, false, 0);
        ArrayList segments = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            HttpSession.validateFilename(part);
            segments.add(part);
        }
        List directories = CollectionsKt.dropLast(segments, 1);
        ResourceCloser handle = openPath(folderEntry.getFolder(), directories);
        String folderId = folderEntry.getFolder().getId();
        String joined = CollectionsKt.joinToString(directories, "/", "", "", -1, "...", null);
        // A file at the folder root gets an empty relative directory, not "/".
        String relativeDir = StringsKt.isBlank(joined) ? "" : joined.concat("/");
        String fileName = (String) CollectionsKt.last(segments);
        return new UriFileHandle(handle, folderId, relativeDir, fileName);
    }

    /** The same as openPlayback. */
    public final ResolvedStream getPlayerInfo(CatalogItem entry) {
        return openPlayback(entry);
    }

    /**
     * Opens the movie's directory, checks that the file exists, and gathers the subtitle files
     * beside it that exist. It picks one subtitle by the preferred language and returns stream
     * URLs for the video and every subtitle found. The directory handle is closed after success.
     * If any step fails, the error propagates and the handle is passed to closeQuietly first.
     */
    public final ResolvedStream openPlayback(CatalogItem entry) {
        try {
            UriFileHandle opened = openEntry(entry);
            String fileName = (String) opened.dialog;
            Throwable failure;
            // Both try blocks jump out of this block with failure set, so there is a single
            // closing path for every error.
            scan: {
                FileStore dir;
                boolean exists;
                try {
                    dir = (FileStore) ((ResourceCloser) opened.owner).source;
                    exists = dir.getEntry(fileName).exists();
                } catch (Throwable e) {
                    failure = e;
                    break scan;
                }
                Context context = this.context;
                ResolvedStream source;
                try {
                    if (!exists) {
                        throw new IllegalStateException(MiscUtils.getFormattedString(context, R.string.movies_file_missing).toString());
                    }
                    // Candidates come from the directory listing, and each one is then checked
                    // with getEntry before it is offered.
                    ArrayList subtitles = SubtitleMatcher.findSubtitleFiles(fileName, dir.listEntries());
                    ArrayList present = new ArrayList();
                    int size = subtitles.size();
                    int i = 0;
                    while (i < size) {
                        Object subtitle = subtitles.get(i);
                        i++;
                        if (dir.getEntry(((SubtitleTrack) subtitle).name).exists()) {
                            present.add(subtitle);
                        }
                    }
                    SharedPreferences sharedPreferences = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
                    String preferredLanguage = AgentPrefs.getSubtitleLanguage(sharedPreferences);
                    // choices is built in the same order as present, so the index that pickIndex
                    // returns can be used on present directly.
                    ArrayList choices = new ArrayList(CollectionsKt.collectionSizeOrDefault(present, 10));
                    size = present.size();
                    i = 0;
                    while (i < size) {
                        SubtitleTrack subtitle = (SubtitleTrack) present.get(i);
                        i++;
                        Integer order = SubtitleNaming.orderOf(fileName, subtitle.name);
                        choices.add(new SubtitleCandidate(order, subtitle.language, subtitle.forced));
                    }
                    Number chosenIndex = SubtitleSelector.pickIndex(preferredLanguage, choices);
                    SubtitleTrack chosen = chosenIndex != null ? (SubtitleTrack) present.get(chosenIndex.intValue()) : null;
                    String url = opened.fileUri(fileName).toString();
                    ArrayList tracks = new ArrayList(CollectionsKt.collectionSizeOrDefault(present, 10));
                    size = present.size();
                    i = 0;
                    while (i < size) {
                        SubtitleTrack subtitle = (SubtitleTrack) present.get(i);
                        i++;
                        String subtitleUrl = opened.fileUri(subtitle.name).toString();
                        // Exactly the chosen track, if there is one, is marked as selected; every
                        // track is still passed to the player.
                        tracks.add(new StreamSubtitle(subtitleUrl, subtitle.mimeType, subtitle.language, subtitle.name, subtitle.equals(chosen), subtitle.forced));
                    }
                    source = new ResolvedStream(url, null, false, tracks, null, false, false, 490);
                } catch (Throwable e) {
                    failure = e;
                    break scan;
                }
                opened.close();
                return source;
            }
            try {
                throw failure;
            } finally {
                ViewHelper.closeQuietly(opened, failure);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /** The storage places' state the catalogue is saved against; the same as getStoreState. */
    public final StorageState openIndex() {
        return getStoreState();
    }

    /**
     * Returns null on any failure, including a registry that cannot be read. saveCatalog treats
     * null as no storage state and skips both migration passes.
     */
    public final StorageState getStoreState() {
        Object result;
        try {
            result = new StorageRegistry(this.context, 0).getState();
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return (StorageState) (result instanceof kotlin.Result.Failure ? null : result);
    }

    /**
     * Adds a folder or updates it in place. The id must be 1 to 80 characters from letters,
     * digits, '_' and '-', and the name must be non-blank and at most 120 characters. When z is
     * true, the volume must open and list before anything is saved. An existing entry keeps its
     * movies only when the destination and place id are unchanged; otherwise it restarts with no
     * movies and a time of 0.
     */
    public final void saveFolder(MovieFolder folder, boolean z) {
        try {
            Pattern pattern = Pattern.compile("[a-zA-Z0-9_-]{1,80}");
            if (!pattern.matcher(folder.getId()).matches() || StringsKt.isBlank(folder.getName()) || folder.getName().length() > 120) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (z) {
                FileStore store = this.openVolume(folder);
                try {
                    store.listEntries();
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        ViewHelper.closeQuietly(store, e);
                    }
                }
                store.close();
            }

            // The storage state is read before the lock is taken, so the registry read does not
            // happen while holding lock.
            StorageState storageState = this.getStoreState();

            synchronized (lock) {
                Catalog catalog = this.loadCatalog();
                Iterator iterator = catalog.getEntries().iterator();
                Entry existing = null;
                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    if (Intrinsics.areEqual(entry.getFolder().getId(), folder.getId())) {
                        existing = entry;
                        break;
                    }
                }

                // Adding a folder fails at 50 entries, while updating an existing one is always
                // allowed; readFolderPage relies on this cap.
                if (existing == null && catalog.getEntries().size() >= 50) {
                    throw new IllegalArgumentException("Failed requirement.");
                }

                Entry c;
                if (existing != null && Intrinsics.areEqual(existing.getFolder().getDestination(), folder.getDestination()) && Intrinsics.areEqual(existing.getFolder().getPlaceId(), folder.getPlaceId())) {
                    c = Entry.copy(existing, folder);
                } else {
                    c = new Entry(folder, EmptyList.INSTANCE, 0L);
                }

                List entries;
                // A new folder is appended at the end. An existing one is replaced at its current
                // position, so the order of folders is kept.
                if (existing == null) {
                    entries = CollectionsKt.plus(catalog.getEntries(), c);
                } else {
                    Iterable current = catalog.getEntries();
                    entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(current, 10));
                    for (Entry entry : (Iterable<Entry>) current) {
                        if (Intrinsics.areEqual(entry.getFolder().getId(), folder.getId())) {
                            entry = c;
                        }
                        entries.add(entry);
                    }
                }
                this.saveCatalog(new Catalog(entries), storageState);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * An empty set returns without touching the file. Ids that are not in the catalogue are
     * ignored, and the catalogue is still rewritten even when nothing matched.
     */
    public final void removeFolders(Set<String> folderIds) {
        if (!folderIds.isEmpty()) {
            StorageState storeState = this.getStoreState();

            synchronized (lock) {
                Catalog catalog = this.loadCatalog();
                Iterable entries = catalog.getEntries();
                List list = new ArrayList();

                for (Object element : entries) {
                    Entry entry = (Entry) element;
                    if (!folderIds.contains(entry.getFolder().getId())) {
                        list.add(element);
                    }
                }

                this.saveCatalog(new Catalog(list), storeState);
            }
        }
    }

    /**
     * Takes a map of names and lets FormatSupport2.buildRenameMap turn it into id-to-name changes
     * for the current folders. When that map is empty, it returns without writing, and returning
     * from inside the synchronized block releases lock.
     */
    public final void updateFolderNames(Map names) {
        if (!names.isEmpty()) {
            StorageState storeState = this.getStoreState();

            synchronized (lock) {
                Catalog catalog = this.loadCatalog();
                Iterable entries = catalog.getEntries();
                List folders = new ArrayList();

                for (Object element2 : entries) {
                    folders.add(((Entry) element2).getFolder());
                }

                Map buildRenameMap = FormatSupport2.buildRenameMap(folders, names);
                if (buildRenameMap.isEmpty()) return;

                Iterable entries2 = catalog.getEntries();
                ArrayList var12 = new ArrayList();

                for (Object element$iv$iv : entries2) {
                    Entry entry = (Entry) element$iv$iv;
                    String newName = (String) buildRenameMap.get(entry.getFolder().getId());
                    if (newName != null) {
                        // Only entries with an id in the rename map are rebuilt, using withPlaceId
                        // with the new name and 15; all other entries are added unchanged.
                        entry = Entry.copy(entry, MovieFolder.withPlaceId(entry.getFolder(), newName, 15));
                    }
                    var12.add(entry);
                }

                this.saveCatalog(new Catalog(var12), storeState);
            }
        }
    }

    /**
     * Opens the folder's volume, then each path segment as a subdirectory of the one before it.
     * The returned closer's source is the innermost store, and it also holds every store that was
     * opened. An empty path makes the volume root the source.
     */
    public final ResourceCloser openPath(MovieFolder folder, List path) {
        ArrayList opened = new ArrayList();

        try {
            FileStore store = this.openVolume(folder);
            opened.add(store);
            Iterator iterator = path.iterator();

            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                store = store.openSubdirectory(str, false);
                opened.add(store);
            }
            return new ResourceCloser(store, opened);
        } catch (Throwable var7) {
            // Close whatever was opened, innermost first
            ListIterator reversed = opened.listIterator(opened.size());
            while (true) {
                ListIterator var9 = reversed;
                if (!var9.hasPrevious()) {
                    // Errors from closing are discarded by the loop below, so the caller always
                    // receives the error that stopped the opening.
                    throw var7;
                }
                Closeable var10 = (FileStore) var9.previous();

                try {
                    var10.close();
                } catch (Throwable var8) {
                    ResultKt.createFailure(var8);
                }
            }
        }
    }

    public final ResourceCloser openAddress(Uri address) {
        Intrinsics.checkNotNullParameter(address, "address");
        if (!Intrinsics.areEqual(address.getScheme(), "library") || address.getUserInfo() != null || address.getQuery() != null || address.getFragment() != null) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        String id = address.getHost();
        if (id == null) throw new IllegalArgumentException("Required value was null.");

        MovieFolder folder = this.findFolder(id);
        Iterable pathSegments = address.getPathSegments();
        Intrinsics.checkNotNullExpressionValue(pathSegments, "getPathSegments(...)");
        ArrayList segments = new ArrayList(CollectionsKt.collectionSizeOrDefault(pathSegments, 10));

        for (String it : (Iterable<String>) pathSegments) {
            // Uri.getPathSegments returns decoded segments, so an encoded slash or dot is
            // validated in its decoded form.
            HttpSession.validateFilename(it);
            segments.add(it);
        }

        if (segments.isEmpty()) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        ResourceCloser handle = this.openPath(folder, CollectionsKt.dropLast(segments, 1));
        try {
            // The returned closer wraps the directory handle, so closing it also closes the whole
            // directory chain.
            return new ResourceCloser(((FileStore) handle.source).getEntry((String) CollectionsKt.last(segments)), handle);
        } catch (Throwable var10) {
            handle.close();
            throw var10;
        }
    }

    /**
     * Reads a fresh registry state on every call and does not catch registry failures, unlike
     * getStoreState. The place is resolved as the folder's own place id, else a place with the
     * folder's id, else a place matching its stored destination. A folder with no destination left
     * fails with a NETWORK-type ProviderException, which load counts as unavailable.
     */
    public final FileStore openVolume(MovieFolder folder) {
        try {
            Intrinsics.checkNotNullParameter(folder, "folder");
            Context context = this.context;
            StorageState state = new StorageRegistry(context, 0).getState();
            String folderId = folder.getId();
            String placeId = folder.getPlaceId();
            RecordingDestination destination = folder.getDestination();
            Intrinsics.checkNotNullParameter(folderId, "folderId");
            String resolvedPlace;
            if (placeId == null) {
                StoragePlace place = state.findPlaceById(folderId);
                resolvedPlace = place != null ? place.getId() : null;
                if (resolvedPlace == null) {
                    if (destination != null) {
                        StoragePlace place1 = state.findPlace(destination);
                        resolvedPlace = place1 != null ? place1.getId() : null;
                    } else {
                        resolvedPlace = null;
                    }
                }
            } else {
                resolvedPlace = placeId;
            }
            // A known place supplies the destination; a place that no longer resolves leaves none
            resolve: {
                if (resolvedPlace != null) {
                    StoragePlace place = state.findPlaceById(resolvedPlace);
                    RecordingDestination placeDestination = place != null ? place.getDestination() : null;
                    if (placeDestination != null) {
                        destination = placeDestination;
                        break resolve;
                    }
                }
                // When a place was named or found but now gives no destination, the folder's
                // stored destination is cleared instead of used. Example: with place id "p1"
                // removed from the registry, the lookup finds nothing, the destination becomes
                // null and the call throws.
                if (placeId != null || resolvedPlace != null) {
                    destination = null;
                }
            }
            if (destination == null) {
                throw new ProviderException(ErrorType.NETWORK, "provider.record.volume_unavailable");
            }
            return BackupDirectoryFactory.createStore(context, destination);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns per-folder summaries: the folder, its movie count and its update time. The list is
     * reused while the stamp of writeCount, file modified time and file length is unchanged. Any
     * save, or an outside change to the file's time or length, causes a reload. Every caller with
     * a matching stamp receives the same list object.
     */
    public final List getFolderSummaries() {
        List list;
        synchronized (lock) {
            CatalogStamp stamp = new CatalogStamp(writeCount, getCatalogFile().getBaseFile().lastModified(), getCatalogFile().getBaseFile().length());
            Pair cached = cachedSummaries;
            cachedList: {
                if (cached != null) {
                    if (!Intrinsics.areEqual(cached.getFirst(), stamp)) {
                        cached = null;
                    }
                    if (cached != null) {
                        list = (List) cached.getSecond();
                        if (list != null) {
                            break cachedList;
                        }
                    }
                }
                Iterable entries = loadCatalog().getEntries();
                ArrayList summaries = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (Entry entry : (Iterable<Entry>) entries) {
                    summaries.add(new FolderSummary(entry.getFolder(), entry.getMovies().size(), entry.getUpdatedAt()));
                }
                // The stamp is taken before loading, so a write in between can only make the
                // cached list look stale, never make a stale list look current.
                cachedSummaries = new Pair(stamp, summaries);
                list = summaries;
            }
        }
        return list;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
