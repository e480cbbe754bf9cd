/*
 * Keeps downloaded subtitle files for films on disk and hands them back as subtitle-file URLs
 * attached to resolved streams. Each file's bytes are read from kept-subtitle-files under a random
 * UUID name. A JSON index file, written atomically, records film id, file id, name, language, size
 * and save time. keepSubtitle and attachKeptSubtitles read the index while holding the static
 * lock, so index work from different instances in one process does not interleave. keepSubtitle
 * calls saveKeptSubtitle with the bytes before it writes the index, and deletes the files the
 * merge displaced only afterwards.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class KeptSubtitleStore {
    public final Context context;
    /**
     * Index of kept subtitles in the app's files directory. readKeptEntries reads it, and
     * writeKeptEntries replaces it whole.
     */
    public final AtomicFile subtitleFile;
    /**
     * Static, so it guards the index across every instance in the process. keepSubtitle and
     * attachKeptSubtitles hold it while reading or rewriting the index.
     */
    public static final Object lock = new Object();

    public KeptSubtitleStore(Context context) {
        this.context = context;
        this.subtitleFile = new AtomicFile(new File(context.getFilesDir(), "kept-subtitles.json"));
    }

    // Returns the kept-file id carried by a subtitle-file URL, or null when the URL is not one.
    public static String keptSubtitleId(String url) {
        Uri uri = Uri.parse(url);
        boolean isKeptFile = Intrinsics.areEqual(uri.getScheme(), "subtitle-file");
        String id = null;
        if (isKeptFile) {
            String host = uri.getHost();
            if (host != null) {
                Object parsed;
                try {
                    parsed = UUID.fromString(host);
                } catch (Throwable th) {
                    parsed = ResultKt.createFailure(th);
                }
                if (!(parsed instanceof kotlin.Result.Failure)) {
                    id = host;
                }
            }
        }
        return id;
    }

    /** The bytes of the kept subtitle file a subtitle-file URL names (its host is the file's id). */
    public static byte[] readKeptSubtitle(Context context, Uri uri) throws IOException {
        String id = keptSubtitleId(uri.toString());
        if (id == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // Re-parsing the id through UUID gives its canonical text form as the file name, the same
        // form keepSubtitle uses when it deletes files. A missing file makes readAllBytes throw.
        return Files.readAllBytes(new File(new File(context.getFilesDir(), "kept-subtitle-files"), UUID.fromString(id).toString()).toPath());
    }

    /**
     * Stores one subtitle for a film and returns its descriptor marked default. It returns null
     * when isAcceptableSubtitle rejects the size and name, or when no file name can be built.
     * Under the lock it reads the index, runs stale-file cleanup and names the file from the
     * sanitized title, language and normalized subtitle name, checked against the film's existing
     * names. It then writes the bytes and the index. IO failures propagate to the caller.
     */
    public final StreamSubtitle keepSubtitle(CatalogItem film, SubtitleData subtitle, String language) throws IOException {
        Intrinsics.checkNotNullParameter(film, "film");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        String str = subtitle.name;
        // Rejected before the lock is taken, so nothing on disk is touched.
        if (!ResultConstants.isAcceptableSubtitle(subtitle.bytes.length, str)) {
            return null;
        }
        KeptSubtitle keptSubtitle;
        synchronized (lock) {
            List<KeptSubtitle> listReadKeptEntries = readKeptEntries();
            Context context = this.context;
            HashSet hashSet = new HashSet();
            Iterator<KeptSubtitle> it = listReadKeptEntries.iterator();
            while (it.hasNext()) {
                hashSet.add(it.next().subtitle);
            }
            // Hands the cleanup every file id that the current index lists.
            ResultConstants.deleteStaleKeptFiles(context, hashSet);
            String title = film.getTitle();
            CatalogItem film2 = film;
            String baseName = SubtitleMatcher.normalizeKey(str);
            String id = film2.getId();
            Intrinsics.checkNotNullParameter(id, "film");
            ArrayList arrayList = new ArrayList();
            Iterator<KeptSubtitle> it2 = listReadKeptEntries.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                if (Intrinsics.areEqual(((KeptSubtitle) next).film, id)) {
                    arrayList.add(next);
                }
            }
            // Names already used by this film's kept subtitles, passed to buildFileName alongside
            // the new name's parts.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                arrayList2.add(((KeptSubtitle) it3.next()).name);
            }
            Intrinsics.checkNotNullParameter(title, "title");
            String strSanitize = ErrorKeys.sanitize(title);
            String strBuildFileName = OrbitFileNames.buildFileName(strSanitize, language, baseName, arrayList2);
            // Without a usable file name, nothing is written and the index stays as it was.
            if (strBuildFileName == null) {
                return null;
            }
            // This random UUID becomes both the stored file's name and the host of its URL.
            String string = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            String id2 = film2.getId();
            String title3 = film2.getTitle();
            Intrinsics.checkNotNullParameter(title3, "title");
            String strSanitize2 = ErrorKeys.sanitize(title3);
            Intrinsics.checkNotNullParameter(strSanitize2, "stem");
            // The language comes from tags found in the built file name relative to the sanitized
            // title stem; if there are no tags, it stays null.
            List languageTags = SubtitleMatcher.extractLanguageTag(strSanitize2, strBuildFileName);
            String strPickLanguage = languageTags != null ? SubtitleMatcher.pickLanguage(languageTags) : null;
            keptSubtitle = new KeptSubtitle(subtitle.bytes.length, System.currentTimeMillis(), id2, string, strBuildFileName, strPickLanguage);
            // The merged list becomes the new index, and removed lists the ids of the entries it
            // displaced.
            KeptSubtitleMerge mergeResultMergeEntries = KeptSubtitleMerge.merge(listReadKeptEntries, keptSubtitle);
            try {
                ResultConstants.saveKeptSubtitle(this.context, string, subtitle.bytes);
                writeKeptEntries(mergeResultMergeEntries.updated);
            } catch (Throwable th) {
                // Drop the freshly written file when the index could not be updated.
                File filesDir2 = this.context.getFilesDir();
                File directory2 = new File(filesDir2, "kept-subtitle-files");
                String string3 = UUID.fromString(string).toString();
                new File(directory2, string3).delete();
                throw th;
            }
            // Displaced entries lose their files only after the new index is written, so a failed
            // write leaves every file the old index names in place.
            ArrayList arrayList3 = mergeResultMergeEntries.removed;
            Context context2 = this.context;
            Iterator it4 = arrayList3.iterator();
            while (it4.hasNext()) {
                String id3 = (String) it4.next();
                Intrinsics.checkNotNullParameter(id3, "id");
                File filesDir = context2.getFilesDir();
                File directory = new File(filesDir, "kept-subtitle-files");
                String string2 = UUID.fromString(id3).toString();
                new File(directory, string2).delete();
            }
        }
        // Built outside the lock and always marked default; its URL is passed to grantAccess
        // before it is returned.
        StreamSubtitle streamSubtitleToDescriptor = toDescriptor(keptSubtitle, true);
        SetUtilKt.grantAccess(this.context, streamSubtitleToDescriptor.url);
        return streamSubtitleToDescriptor;
    }

    /**
     * Returns the stream with this film's kept subtitles appended. It returns the stream unchanged
     * when none qualify, or when any Exception occurs, which is logged as a warning. An entry
     * qualifies only if its file exists and its normalized name maps to a subtitle MIME type,
     * which toDescriptor depends on. The saved subtitle language may make one of them the default.
     */
    public final ResolvedStream attachKeptSubtitles(CatalogItem film, ResolvedStream stream) {
        List list;
        Intrinsics.checkNotNullParameter(film, "film");
        Intrinsics.checkNotNullParameter(stream, "stream");
        try {
            synchronized (lock) {
                List<KeptSubtitle> listReadKeptEntries = readKeptEntries();
                String id = film.getId();
                Intrinsics.checkNotNullParameter(id, "film");
                ArrayList arrayList = new ArrayList();
                Iterator<KeptSubtitle> it = listReadKeptEntries.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (Intrinsics.areEqual(((KeptSubtitle) next).film, id)) {
                        arrayList.add(next);
                    }
                }
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    KeptSubtitle keptSubtitle = (KeptSubtitle) next2;
                    if (new File(new File(this.context.getFilesDir(), "kept-subtitle-files"), UUID.fromString(keptSubtitle.subtitle).toString()).isFile() && SubtitleMatcher.getSubtitleMimeType(SubtitleMatcher.normalizeKey(keptSubtitle.name)) != null) {
                        arrayList2.add(next2);
                    }
                }
                list = arrayList2;
            }
            if (list.isEmpty()) {
                return stream;
            }
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator it3 = list.iterator();
            int i = 0;
            while (it3.hasNext()) {
                Object next3 = it3.next();
                int i1 = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Each candidate carries its list position, so the index that pickIndex returns
                // maps straight back to the filtered list.
                arrayList3.add(new SubtitleCandidate(Integer.valueOf(i), ((KeptSubtitle) next3).language, false));
                i = i1;
            }
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            // Chooses among candidates using the subtitle language stored in the "viewer"
            // preferences; null means no kept subtitle becomes default.
            Integer numValueOf = SubtitleSelector.pickIndex(AgentPrefs.getSubtitleLanguage(sharedPreferences), arrayList3);
            ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            int i2 = 0;
            for (Object obj : list) {
                int i3 = i2 + 1;
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Only the entry at the picked position is default. With three entries and a pick
                // of 1, the flags are false, true, false.
                arrayList4.add(toDescriptor((KeptSubtitle) obj, numValueOf != null && i2 == numValueOf.intValue()));
                i2 = i3;
            }
            Iterator it5 = arrayList4.iterator();
            while (it5.hasNext()) {
                SetUtilKt.grantAccess(this.context, ((StreamSubtitle) it5.next()).url);
            }
            Iterable<StreamSubtitle> iterable = stream.subtitles;
            ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator<StreamSubtitle> it6 = iterable.iterator();
            while (it6.hasNext()) {
                // When a kept subtitle became default, each existing subtitle is replaced by its
                // copyUnselected copy; otherwise they are kept as they are.
                arrayList5.add(numValueOf != null ? StreamSubtitle.copyUnselected(it6.next()) : it6.next());
            }
            // The stream's own subtitles come first, with the kept ones after them.
            return ResolvedStream.copy(stream, null, null, (ArrayList) CollectionsKt.plus(arrayList5, arrayList4), null, 495);
        } catch (Exception e) {
            FileLogger.warn("Subtitles", "kept subtitles not attached: " + e.getClass().getSimpleName(), null);
            return stream;
        }
    }

    /**
     * Parses the index into entries. A missing file, text that fails to parse, a JSON value that
     * is not an array, or any error while reading entries gives an empty list. Objects with a
     * blank film, id or name are skipped, a blank language becomes null, and size and saved
     * default to 0. Read failures outside parsing are rethrown unchecked.
     */
    public final List readKeptEntries() {
        try {
            if (!this.subtitleFile.getBaseFile().exists()) {
                return EmptyList.INSTANCE;
            }
            byte[] bytesReadFully = this.subtitleFile.readFully();
            Intrinsics.checkNotNullExpressionValue(bytesReadFully, "readFully(...)");
            String str = new String(bytesReadFully, Charsets.UTF_8);
            try {
                JsonElement jsonElementJsonString = HttpUtils.parseJsonElement(str);
                ValueList valueList = jsonElementJsonString instanceof ValueList ? (ValueList) jsonElementJsonString : null;
                ArrayList<KeptSubtitle> entries = null;
                if (valueList != null) {
                    entries = new ArrayList<>();
                    for (Object element : valueList.elements) {
                        JsonElement jsonElement = (JsonElement) element;
                        KeptSubtitle keptSubtitleParseEntry = null;
                        JsonObject jsonObject = jsonElement instanceof JsonObject ? (JsonObject) jsonElement : null;
                        if (jsonObject != null) {
                            String stringOrDefault = HttpUtils.getStringOrDefault("film", "", jsonObject);
                            String stringOrDefault2 = HttpUtils.getStringOrDefault("id", "", jsonObject);
                            String stringOrDefault3 = HttpUtils.getStringOrDefault("name", "", jsonObject);
                            String stringOrDefault4 = HttpUtils.getStringOrDefault("language", "", jsonObject);
                            String language = StringsKt.isBlank(stringOrDefault4) ? null : stringOrDefault4;
                            KeptSubtitle keptSubtitleParseEntry2 = new KeptSubtitle((int) HttpUtils.getLongOr(jsonObject, "size", 0L), HttpUtils.getLongOr(jsonObject, "saved", 0L), stringOrDefault, stringOrDefault2, stringOrDefault3, language);
                            if (StringsKt.isBlank(stringOrDefault) || StringsKt.isBlank(stringOrDefault2) || StringsKt.isBlank(stringOrDefault3)) {
                                keptSubtitleParseEntry2 = null;
                            }
                            keptSubtitleParseEntry = keptSubtitleParseEntry2;
                        }
                        if (keptSubtitleParseEntry != null) {
                            entries.add(keptSubtitleParseEntry);
                        }
                    }
                }
                if (entries != null) {
                    return entries;
                }
            } catch (Exception unused) {
            }
            return EmptyList.INSTANCE;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The index as JSON text: one object per kept subtitle, with the fields readKeptEntries reads
     * back (film, id, name, language when known, size, saved).
     */
    public static String toJson(ArrayList entries) {
        ValueList array = new ValueList();
        for (Object element : entries) {
            KeptSubtitle entry = (KeptSubtitle) element;
            JsonObject json = new JsonObject();
            json.addProperty("film", entry.film);
            json.addProperty("id", entry.subtitle);
            json.addProperty("name", entry.name);
            if (entry.language != null) {
                json.addProperty("language", entry.language);
            }
            json.addProperty("size", Integer.valueOf(entry.size));
            json.addProperty("saved", Long.valueOf(entry.savedAt));
            array.add(json);
        }
        return array.toString();
    }

    /**
     * Replaces the whole index through AtomicFile. The text goes to a new file that finishWrite
     * commits. On any failure, failWrite discards it so the old index stays, and the error is
     * rethrown.
     */
    public final void writeKeptEntries(ArrayList entries) throws IOException {
        FileOutputStream fileOutputStreamStartWrite = this.subtitleFile.startWrite();
        try {
            String strJson = toJson(entries);
            Charset charset = Charsets.UTF_8;
            byte[] bytes = strJson.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            fileOutputStreamStartWrite.write(bytes);
            this.subtitleFile.finishWrite(fileOutputStreamStartWrite);
        } catch (Throwable th) {
            this.subtitleFile.failWrite(fileOutputStreamStartWrite);
            throw th;
        }
    }

    public static StreamSubtitle toDescriptor(KeptSubtitle kept, boolean isDefault) {
        Uri uri = new Uri.Builder().scheme("subtitle-file").authority(kept.subtitle).appendPath(kept.name).build();
        Intrinsics.checkNotNullExpressionValue(uri, "build(...)");
        String str = uri.toString();
        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        String subtitleMimeType = SubtitleMatcher.getSubtitleMimeType(SubtitleMatcher.normalizeKey(kept.name));
        Intrinsics.checkNotNull(subtitleMimeType);
        return new StreamSubtitle(str, subtitleMimeType, kept.language, kept.name, isDefault, false, 32);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
