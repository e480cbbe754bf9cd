/*
 * Reads and writes the watchlist table of the repository's LibraryDatabase. Each row keeps the id,
 * source id and kind, plus the item serialized with Gson and encrypted by the database's codec.
 * queryWatchlist pages through rows in rowid order and decrypts each blob, while setWatchlisted
 * adds or removes one item inside a transaction. The other methods reach sources and providers
 * through the repository and store a series with its episodes in one transaction. Some of them
 * expose these operations under the names the catalogue code calls.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.collections.builders.ListBuilder;

public final class WatchlistStore {
    public final Context context;
    public final ParentalGate parentalControl;
    public final SourceRepository repository;

    public WatchlistStore(Context context, ParentalGate parental, SourceRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(parental, "parental");
        this.repository = repository;
        this.parentalControl = parental;
        this.context = context;
    }

    /**
     * Returns up to limit items after skipping offset rows, narrowed by the search text and kind
     * filter. offset must be 0 to 1,000,000 and limit 1 to 10,000, or IllegalArgumentException is
     * thrown. Interrupting the thread during reading raises CancellationException, and the cursor
     * is closed on every path.
     */
    public final ListBuilder queryWatchlist(int offset, int limit, ItemType contentFilter, String searchQuery) throws IOException {
        LibraryDatabase database = this.repository.getDatabase();
        if (offset < 0 || offset >= 1000001 || 1 > limit || limit >= 10001) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        SqlFilter filter = LibraryDatabase.buildWatchlistFilter(searchQuery, contentFilter);
        ListBuilder args = (ListBuilder) CollectionsKt.createListBuilder();
        args.addAll((Collection) filter.args);
        args.add(String.valueOf(limit));
        args.add(String.valueOf(offset));
        // The filter's arguments come first and then limit and offset, matching the placeholder
        // order in the SQL; rawQuery takes them all as strings.
        String[] selectionArgs = (String[]) CollectionsKt.build(args).toArray(new String[0]);
        Cursor cursor = database.getReadableDatabase()
                .rawQuery("SELECT entry FROM watchlist " + filter.clause + " ORDER BY rowid LIMIT ? OFFSET ?", selectionArgs);
        ListBuilder result;
        try {
            ListBuilder entries = (ListBuilder) CollectionsKt.createListBuilder();
            while (cursor.moveToNext()) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new CancellationException();
                }
                byte[] blob = cursor.getBlob(0);
                Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                String json = database.codec.decryptToString(blob);
                Object entry = SourceResolver.gsonInstance.fromJson(json, new TypeToken<>(CatalogItem.class));
                Intrinsics.checkNotNullExpressionValue(entry, "fromJson(...)");
                entries.add(entry);
            }
            result = (ListBuilder) CollectionsKt.build(entries);
        } catch (Throwable th) {
            // closeFinally closes the cursor while keeping the original error if closing also
            // fails.
            CloseableKt.closeFinally(cursor, th);
            throw th;
        }
        cursor.close();
        return result;
    }

    /**
     * Makes the item's watchlist presence match watchlisted and returns whether a row was inserted
     * or deleted; adding an item that is already present returns false. The id must be 1 to 512
     * characters. The lookup and the change run in one transaction.
     */
    public final boolean setWatchlisted(CatalogItem entry, boolean watchlisted) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        LibraryDatabase database = this.repository.getDatabase();
        int length = entry.getId().length();
        boolean changed = true;
        if (1 > length || length >= 513) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        SQLiteDatabase writableDatabase = database.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            Cursor cursor = writableDatabase.rawQuery("SELECT 1 FROM watchlist WHERE id=?", new String[]{entry.getId()});
            boolean present;
            try {
                present = cursor.moveToFirst();
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            if (present != watchlisted) {
                if (watchlisted) {
                    ContentValues values = new ContentValues();
                    values.put("id", entry.getId());
                    values.put("source_id", entry.getSourceId());
                    values.put("kind", entry.getKind().name());
                    AesGcmCodec blobCodec = database.codec;
                    String json = SourceResolver.gsonInstance.toJson(entry);
                    Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                    values.put("entry", blobCodec.encryptText(json));
                    // insertOrThrow throws if the insert fails; the transaction then ends without
                    // success, so nothing is committed.
                    writableDatabase.insertOrThrow("watchlist", null, values);
                } else {
                    writableDatabase.delete("watchlist", "id=?", new String[]{entry.getId()});
                }
            } else {
                changed = false;
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        return changed;
    }

    /** Whether the item with this id is on the watchlist. */
    public final boolean isWatchlisted(String id) {
        Cursor cursor = this.repository.getDatabase().getReadableDatabase().rawQuery("SELECT 1 FROM watchlist WHERE id=?", new String[]{id});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Ids of sources whose config is enabled; disabled sources are left out.
     */
    public final HashSet<String> getAvailableSourceIds() {
        ListBuilder sources = this.repository.getDatabase().getAllSources();
        HashSet<String> hashSet = new HashSet<>();
        ListIterator iterator = sources.listIterator(0);
        while (iterator.hasNext()) {
            SourceSummary sourceSummary = (SourceSummary) iterator.next();
            if (sourceSummary.config.isEnabled()) {
                hashSet.add(sourceSummary.config.id());
            }
        }
        return hashSet;
    }

    /**
     * {@link #queryWatchlist} under the catalogue's name: a page of the watchlist of one kind and
     * source. Its IOException reaches the caller unchanged, undeclared, as the catalogue code
     * expects of it.
     */
    public final ListBuilder watchlistPage(int offset, int limit, ItemType type, String sourceId) {
        try {
            return queryWatchlist(offset, limit, type, sourceId);
        } catch (IOException e) {
            throw WatchlistStore.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Throws the given Throwable while the compiler sees only the inferred type, which lets a
     * checked IOException pass through undeclared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /** {@link #getSource}, under the catalogue's name for it. */
    public final Config sourceConfig(String sourceId) {
        return getSource(sourceId);
    }

    /** {@link #saveSeriesEpisodes}, under the catalogue loader's name for it. */
    public final void saveEpisodes(CatalogItem series, List<CatalogItem> episodes) {
        saveSeriesEpisodes(series, episodes);
    }

    /**
     * Looks up a source's config by id in the library database.
     */
    public final Config getSource(String sourceId) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        return this.repository.getDatabase().getSource(sourceId);
    }

    /** The provider that serves the source's catalogue (resolveSource). */
    public final MediaProvider catalogFor(Config source) {
        return resolveSource(source);
    }

    public final MediaProvider resolveSource(Config source) {
        Intrinsics.checkNotNullParameter(source, "source");
        return this.repository.getProvider(source);
    }

    /**
     * Stores the series and replaces its episode list inside one transaction, so a failure in
     * either step commits neither. The item must be of kind SERIES, or IllegalArgumentException is
     * thrown before the database is touched.
     */
    public final void saveSeriesEpisodes(CatalogItem series, List<CatalogItem> episodes) {
        Intrinsics.checkNotNullParameter(series, "series");
        Intrinsics.checkNotNullParameter(episodes, "episodes");
        DataHolder seriesStore = this.repository.getDatabase().watchStore;
        if (series.getKind() != ItemType.SERIES) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        SQLiteDatabase writableDatabase = seriesStore.database.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            seriesStore.insertSeries(series);
            seriesStore.replaceSeriesEpisodes(series.getId(), episodes);
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }
}
