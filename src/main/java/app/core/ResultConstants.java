/*
 * Static helpers for subtitle files kept under the app files directory in "kept-subtitle-files"
 * and "selected-subtitles", each capped at 2097152 bytes. Saving a selected subtitle writes a
 * random-UUID file and builds a subtitle-file URI with that UUID as host. readKeptSubtitle maps
 * such a URI back to a file and decodes it. Paged browse results are gathered by
 * collectPagedResults and fetchPage, and runWrapUpSteps runs cleanup tasks. Volatile static slots
 * hold the current instance, active reader and art fetcher.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import bg.orbit.tv.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import kotlin.io.FilesKt;

public final class ResultConstants implements BackupOptions {
    public static final ResultConstants INSTANCE_B = new ResultConstants();
    public static final ResultConstants INSTANCE_C = new ResultConstants();
    public static final ResultConstants INSTANCE_D = new ResultConstants();
    public static final ResultConstants INSTANCE_E = new ResultConstants();
    public static final ResultConstants INSTANCE_F = new ResultConstants();
    public static final ResultConstants INSTANCE_G = new ResultConstants();
    public static final ResultConstants INSTANCE_H = new ResultConstants();
    public static final ResultConstants INSTANCE_I = new ResultConstants();
    public static final ResultConstants INSTANCE_J = new ResultConstants();
    public static final ResultConstants INSTANCE_L = new ResultConstants();
    public static final ResultConstants INSTANCE_M = new ResultConstants();
    public static final ResultConstants INSTANCE_N = new ResultConstants();
    public static final ResultConstants INSTANCE_O = new ResultConstants();
    public static volatile ResultConstants current;
    public static volatile MainActivityAction activeReader;
    /** Serves serverart:// image addresses; none while no media server hands one in. */
    public static volatile ServerArtFetcher serverArtFetcher;

    /**
     * Requires a known subtitle type for the normalized name and a size of at most 2097152;
     * exactly 2097152 passes.
     */
    public static boolean isAcceptableSubtitle(int fileSize, String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "name");
        if (SubtitleMatcher.getSubtitleMimeType(SubtitleMatcher.normalizeKey(fileName)) != null && fileSize <= 2097152) {
            return true;
        }
        return false;
    }

    /**
     * Reads 8192-byte chunks and checks before writing, so the buffer never passes the limit. With
     * 2097000 bytes held, a further 8192-byte read throws. An empty stream returns an empty array.
     */
    public static byte[] readStreamLimited(InputStream input, String readError) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        while (true) {
            int read = input.read(chunk);
            if (read < 0) {
                return buffer.toByteArray();
            }
            if (buffer.size() + read > 2097152) {
                throw new IllegalArgumentException(readError.toString());
            }
            buffer.write(chunk, 0, read);
        }
    }

    public static BrowseResult collectPagedResults(int start, int total, Converter convert, Function2 query) {
        // Pages are requested at most 100 at a time, so the initial capacity never exceeds 100; a
        // negative total gives 0.
        ArrayList accum = new ArrayList(Math.max(0, Math.min(total, 100)));
        String updateId = null;
        String mode = null;
        BrowseResult current = null;
        int order = 0;
        while (order < total) {
            // With start 10 and total 250, the requests are (10,100), (110,100), (210,50).
            int take = Math.min(total - order, 100);
            current = (BrowseResult) query.invoke(start + order, take);
            // Pages that report different sort orders are reported as "mixed".
            if (mode != null && !mode.equals(current.order)) {
                mode = "mixed";
            } else {
                mode = current.order;
            }
            int rspCnt = current.numberReturned;
            List items = current.objects;
            // A page reporting no count or no objects ends the loop without adding anything.
            if (rspCnt <= 0 || items.isEmpty()) {
                break;
            }
            // Objects beyond the requested amount are dropped.
            CollectionsKt.addAll(accum, CollectionsKt.take(items, take));
            // Progress is the larger of the reported count and the list size, clamped to 1..take;
            // 40 reported with 45 objects advances 45.
            int span = RangesKt.coerceIn(Math.max(current.numberReturned, items.size()), 1, take);
            order += span;
            // convert acts as a stop test, checked after the page's objects are added.
            if ((Boolean) convert.convert(current)) {
                break;
            }
            int totalMatches = current.totalMatches;
            // Without totalMatches a short page ends the loop; with it, the loop ends once start +
            // order reaches it. The sum is in long so it cannot overflow.
            if (totalMatches <= 0 ? span < take : (long) start + order >= totalMatches) {
                break;
            }
        }
        // The count is the summed progress, not accum.size(); when no page was fetched, updateId
        // and mode become "".
        return new BrowseResult(accum, order, current != null ? current.totalMatches : 0,
                (updateId = current != null ? current.updateId : updateId) == null ? "" : updateId,
                mode == null ? "" : mode);
    }

    /**
     * Deletes every file in the kept directory whose name is not in keep; a missing directory
     * lists as null and deletes nothing.
     */
    public static void deleteStaleKeptFiles(Context ctx, HashSet<String> keep) {
        File[] files = new File(ctx.getFilesDir(), "kept-subtitle-files").listFiles();
        int deleted = 0;
        if (files == null) {
            files = new File[0];
        }
        ArrayList<File> stale = new ArrayList<>();
        for (File file : files) {
            if (!keep.contains(file.getName())) {
                stale.add(file);
            }
        }
        if (!stale.isEmpty()) {
            for (File f : stale) {
                // deleted counts successful deletions; the throwing branch is reached only if the
                // count wraps past Integer.MAX_VALUE.
                if (FileUtils.deleteFile(f) && ++deleted < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
    }

    public static void saveKeptSubtitle(Context context, String uuid, byte[] prepared) {
        if (prepared.length <= 2097152) {
            File dir = new File(context.getFilesDir(), "kept-subtitle-files");
            dir.mkdirs();
            // The UUID round trip throws IllegalArgumentException for a non-UUID id and gives a
            // canonical file name.
            FilesKt.writeBytes(new File(dir, UUID.fromString(uuid).toString()), prepared);
            return;
        }
        String string = context.getString(R.string.subtitles_too_large);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Over the limit, nothing is written and the localized too-large message is thrown.
        throw new IllegalArgumentException(string.toString());
    }

    public static String getSubtitleType(Context context, String fileName) {
        String normalized = SubtitleMatcher.normalizeKey(fileName);
        String mimeType = SubtitleMatcher.getSubtitleMimeType(normalized);
        if (mimeType == null) {
            String string = context.getString(R.string.subtitles_bad_type);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Unknown types throw IllegalStateException with a localized message that callers may
            // show.
            throw new IllegalStateException(string.toString());
        }
        return mimeType;
    }

    public static byte[] readKeptSubtitle(Context ctx, Uri uri) {
        try {
            Intrinsics.checkNotNullParameter(ctx, "context");
            Intrinsics.checkNotNullParameter(uri, "address");
            // Only a subtitle-file URI with no user info, query or fragment is accepted; the path
            // part is ignored.
            if ((!CommonUtils.areEqual(uri.getScheme(), "subtitle-file") || uri.getUserInfo() != null ? false : uri.getQuery() == null && uri.getFragment() == null)) {
                String id = uri.getHost();
                if (id == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }
                // Parsing and reprinting the host as a UUID means the file name can only be
                // canonical UUID text, never a path.
                id = UUID.fromString(id).toString();
                Intrinsics.checkNotNullExpressionValue(id, "toString(...)");

                File kept = new File(new File(ctx.getFilesDir(), "kept-subtitle-files"), id);
                // The kept directory wins; otherwise the selected directory is used, and if
                // neither file exists FileInputStream throws FileNotFoundException.
                if (!kept.isFile()) {
                    kept = null;
                }
                if (kept == null) {
                    kept = new File(new File(ctx.getFilesDir(), "selected-subtitles"), id);
                }
                byte[] raw;
                try (FileInputStream input = new FileInputStream(kept)) {
                    String limitMessage = ctx.getString(R.string.subtitles_too_large);
                    Intrinsics.checkNotNullExpressionValue(limitMessage, "getString(...)");
                    raw = readStreamLimited(input, limitMessage);
                }
                List encodings = CharsetDetector.ENCODINGS;
                // The encoding name defaults to "auto", and a stored null becomes "".
                String encName = ctx.getSharedPreferences("viewer", Context.MODE_PRIVATE).getString("subtitle_encoding", "auto");
                if (encName == null) {
                    encName = "";
                }
                return CharsetDetector.decodeToUtf8(encName, raw);
            } else {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        } catch (Throwable th) {
            // Every throwable, checked ones included, leaves unchanged through rethrow, so the
            // method declares none.
            throw rethrow(th);
        }
    }

    public static StreamSubtitle saveSelectedSubtitle(Context context, String name, byte[] prepared, String label) {
        Intrinsics.checkNotNullParameter(name, "name");
        // The type check runs first, so an unknown type fails with the bad-type message before any
        // size check.
        getSubtitleType(context, name);
        if (!isAcceptableSubtitle(prepared.length, name)) {
            String string = context.getString(R.string.subtitles_too_large);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            throw new IllegalArgumentException(string.toString());
        }
        File dir = new File(context.getFilesDir(), "selected-subtitles");
        dir.mkdirs();
        String id = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
        File dest = new File(dir, id);
        // The new file is written before pruning, so it takes part in the 32-file cut; delete
        // results are ignored.
        FilesKt.writeBytes(dest, prepared);
        File[] files = dir.listFiles();
        if (files == null) {
            files = new File[0];
        }
        // Keep only the 32 newest selected files.
        Iterator iterator = CollectionsKt.drop(ArraysKt.sortedWith(files, new Comparator2(24)), 32).iterator();
        while (iterator.hasNext()) {
            ((File) iterator.next()).delete();
        }
        Uri url = new Uri.Builder().scheme("subtitle-file").authority(id).appendPath(name).build();
        Intrinsics.checkNotNullExpressionValue(url, "build(...)");
        StreamSubtitle result = buildSubtitleFile(context, url, name, label);
        BootActions.persistSelection(context, result.url);
        return result;
    }

    public static StreamSubtitle buildSubtitleFile(Context ctx, Uri url, String name, String label) {
        Intrinsics.checkNotNullParameter(ctx, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        String urlText = url.toString();
        Intrinsics.checkNotNullExpressionValue(urlText, "toString(...)");
        String mime = getSubtitleType(ctx, name);
        // A null or blank label becomes null.
        String finalLabel = label != null && !StringsKt.isBlank(label) ? label : null;
        return new StreamSubtitle(urlText, mime, finalLabel, name, true, false, 32);
    }

    /**
     * Runs each step in array order. Any Throwable is caught and logged with the step index and
     * exception class, and never rethrown, so later steps always run.
     */
    public static void runWrapUpSteps(ResultTask[] steps) {
        int index = 0;
        for (ResultTask step : steps) {
            int position = index;
            index = position + 1;
            Object value;
            try {
                value = step.call();
            } catch (Throwable e) {
                value = ResultKt.createFailure(e);
            }
            Throwable thrown = Outcome4.exceptionOf(value);
            if (thrown != null) {
                Object logger = FileLogger.INSTANCE;
                FileLogger.warn("RecordingService", "wrap-up step " + position + " failed: " + thrown.getClass().getSimpleName(), null);
            }
        }
    }

    public synchronized void clearReader(MainActivityAction reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // Clears only when the given reader is still the active one, so a stale reader's cleanup
        // cannot drop a newer reader.
        if (activeReader == reader) {
            activeReader = null;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so checked exceptions pass through. The
        // RuntimeException return type lets callers write "throw rethrow(th)".
        throw (T) thrown;
    }

    /**
     * One page of up to limit objects from offset: pages are read until limit objects have come,
     * the server has no more, or stopWhen accepts a page.
     */
    public static BrowseResult fetchPage(int offset, int limit, Converter stopWhen, Function2 fetch) {
        // Each request asks for limit minus what is already held, and the offset advances by the
        // reported count. With offset 0 and limit 50, pages of 30 then 20 give requests (0,50) and
        // (30,20), then the loop stops.
        ArrayList objects = new ArrayList();
        int next = offset;
        BrowseResult page;
        do {
            page = (BrowseResult) fetch.invoke(Integer.valueOf(next), Integer.valueOf(limit - objects.size()));
            objects.addAll(page.objects);
            next += page.numberReturned;
        } while (!Boolean.TRUE.equals(stopWhen.convert(page)) && page.numberReturned > 0 && objects.size() < limit
                && (page.totalMatches <= 0 || next < page.totalMatches));
        // The count is the number of objects gathered; totalMatches, updateId and order come from
        // the last page.
        return new BrowseResult(objects, objects.size(), page.totalMatches, page.updateId, page.order);
    }
}
