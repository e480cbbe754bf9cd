/*
 * Streams one section of a backup into a shared JsonWriter, with kind choosing the section: source
 * configurations with their playlist file parts and channels, up to 200 history rows, or all
 * bookmarks. Each section pages through the LibraryDatabase held as the bus's target and
 * serializes through the Codec held as its registry. Kind 0 also uses the bus's source as an
 * Android Context. call() is the entry point; it runs write() and lets the writer's IOException
 * escape unchecked. No enclosing array is opened for history or bookmark rows, so they land in
 * whatever JSON context the writer is already in.
 */
package app.core;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.builders.ListBuilder;

public final class BackupTask implements ResultTask {

    /**
     * Selects the section written by write(): 0 for sources, 1 for history, and any other value
     * for bookmarks.
     */
    public final int kind;
    public final JsonWriter sink;
    /**
     * Supplies the database (target), the codec (registry) and the Context (source) that every
     * section reads through.
     */
    public final EventBus owner;

    public BackupTask(EventBus bus, JsonWriter writer, int kind) {
        this.kind = kind;
        this.owner = bus;
        this.sink = writer;
    }

    @Override
    public final Object call() {
        // write() declares IOException but call() cannot, so sneakyThrow rethrows it unchanged;
        // the throw keyword is there only for the compiler, because sneakyThrow never returns.
        try {
            return write();
        } catch (java.io.IOException e) {
            throw BackupTask.<RuntimeException>sneakyThrow(e);
        }
    }

    /** Passes the writer's IOException on unchanged, as the Kotlin callers expect. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private Object write() throws java.io.IOException {
        switch (this.kind) {
            case 0: {
                // count is both the running total of sources written and the offset passed for the
                // next page, so each page starts after what has already been written.
                int count = 0;
                List summaries;
                // The loop runs again only when the last page was full: pages of 5, 5 and 3 write
                // 13 sources and stop, while a final page of exactly 5 causes one more fetch,
                // which may be empty.
                do {
                    EventBus bus = this.owner;
                    summaries =
                        LibraryDatabase.listSourcesWithDefaults(
                            (LibraryDatabase)bus.target, count, 5, 12);
                    Iterator summaryIterator = summaries.iterator();
                    while (summaryIterator.hasNext()) {
                        SourceSummary summary = (SourceSummary)summaryIterator.next();
                        count++;
                        // The 101st summary aborts the whole backup with backup_too_large before
                        // its object is begun, so at most 100 sources are written.
                        if (count > 100) {
                            throw new IllegalArgumentException("backup_too_large");
                        }
                        JsonWriter writer = this.sink;
                        writer.beginObject();
                        writer.name("config");
                        Config stored = summary.config;
                        Config restored = summary.config;
                        ServerType type = stored.getKind();
                        Intrinsics.checkNotNullParameter(type, "kind");
                        // For Jellyfin and DLNA sources the written copy blanks one string field
                        // and drops the deviceId option. Every other server type is encoded
                        // exactly as stored.
                        Config toWrite =
                            type == ServerType.JELLYFIN || type == ServerType.DLNA
                                ? Config.copy(
                                    stored, null, null, null, null, null, "", null,
                                    null, null, null, null, null, null, null,
                                    kotlin.collections.MapsKt.minus(stored.getOptions(), "deviceId"),
                                    false, 196543)
                                : stored;
                        ((Codec)bus.registry).encode(toWrite, Config.class, writer);
                        // Valid M3U sources also get a fileParts array, filled during the download
                        // call by an ActionFunction bound to this writer. The array is closed once
                        // download returns.
                        boolean hasM3u = MediaUtils2.isValidM3uSource(restored);
                        if (hasM3u) {
                            writer.name("fileParts");
                            writer.beginArray();
                            HttpClient.download(
                                new UrlRoutingSource((Context)bus.source),
                                restored.getAddress(), null, 16777216,
                                new ActionFunction(7, writer), 10);
                            writer.endArray();
                        }
                        // Channels are written under the channels key by a JobTask that receives
                        // this summary and the same writer.
                        EventBus.runSequence(
                                writer, "channels",
                                new JobTask(2, bus, summary, writer));
                        writer.endObject();
                    }
                } while (summaries.size() >= 5);
                return Unit.INSTANCE;
            }
            case 1: {
                int offset = 0;
                List rows;
                do {
                    EventBus bus = this.owner;
                    // Each page asks for min(80, 200 - offset) rows. With full pages the requests
                    // are 80, 80 and then 40, so at most 200 history rows are written. The loop
                    // ends once offset reaches 200 or a page comes back short.
                    rows =
                        ((LibraryDatabase)bus.target).getHistoryPage(
                            offset, Math.min(80, 200 - offset));
                    Iterator rowIterator = rows.iterator();
                    while (rowIterator.hasNext()) {
                        // Each row is encoded by its own runtime class rather than a fixed type.
                        Object row = rowIterator.next();
                        ((Codec)bus.registry).encode(
                            row, row.getClass(), this.sink);
                    }
                    offset += rows.size();
                } while (rows.size() >= 80 && offset < 200);
                return Unit.INSTANCE;
            }
            default: {
                int guideOffset = 0;
                int pageSize;
                do {
                    EventBus bus = this.owner;
                    // Bookmarks are read 80 at a time with no fixed total; the check below bounds
                    // how many rows are accepted.
                    ListBuilder rows =
                        ((LibraryDatabase)bus.target)
                            .bookmarkStore.listBookmarks(guideOffset, 80);
                    ListIterator rowIterator = rows.listIterator(0);
                    while (rowIterator.hasNext()) {
                        Object row = rowIterator.next();
                        ((Codec)bus.registry).encode(
                            row, row.getClass(), this.sink);
                    }
                    pageSize = rows.size();
                    guideOffset += pageSize;
                    // The check runs after a page is written. 125 full pages reach exactly 10000
                    // and continue, but any rows on a 126th page push the total past the limit and
                    // throw backup_too_large.
                    if (guideOffset > 10000) {
                        throw new IllegalArgumentException("backup_too_large");
                    }
                } while (pageSize >= 80);
                return Unit.INSTANCE;
            }
        }
    }
}
