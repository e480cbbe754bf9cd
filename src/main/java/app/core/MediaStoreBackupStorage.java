/*
 * Backup storage kept in the MediaStore Downloads collection, where a folder is a relative_path
 * value and each entry is a row in that folder. Every lookup goes through queryEntries, which
 * turns matching rows into MediaStoreEntry values carrying a content URI, name, size and
 * millisecond timestamp. Renames update the _display_name column of a temporary entry. Subfolders
 * are new instances with a longer relative_path.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.builders.ListBuilder;

public final class MediaStoreBackupStorage implements HttpSession {
    public final Context context;
    /**
     * Matched exactly against relative_path, so it carries a trailing slash like the paths
     * openSubdirectory builds.
     */
    public final String folder;
    public final ContentResolver resolver;
    public final Uri collectionUri;

    public MediaStoreBackupStorage(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "folder");
        this.context = context;
        this.folder = str;
        this.resolver = context.getContentResolver();
        Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        Intrinsics.checkNotNullExpressionValue(uri, "EXTERNAL_CONTENT_URI");
        this.collectionUri = uri;
    }

    @Override
    public final StorageFile getEntry(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        return new DocumentSink(str, this);
    }

    @Override
    public final RecordingEntry openFile(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        MediaUtils.validateFilename(str);
        // Only the first matching row is reported, built from its modified time and name.
        MediaStoreEntry mediaStoreEntry = (MediaStoreEntry) CollectionsKt.firstOrNull(queryEntries(str));
        if (mediaStoreEntry != null) {
            return new RecordingEntry(mediaStoreEntry.modified, mediaStoreEntry.name, false, false, 4);
        }
        return null;
    }

    /** Lists the entries of this folder, only those with the given display name when it is not null. */
    public final List queryEntries(String str) {
        StringBuilder sb = new StringBuilder("relative_path=?");
        // The second placeholder is added only when a name is given, and filterNotNull drops a
        // null name from the arguments, so placeholders and arguments always match. Example:
        // folder Download/backups/ with name a.zip gives relative_path=? AND _display_name=? and
        // two arguments; a null name gives one.
        sb.append(str != null ? " AND _display_name=?" : "");
        String sb2 = sb.toString();
        String[] strArr = ArraysKt.filterNotNull(new String[]{this.folder, str}).toArray(new String[0]);
        String[] strArr2 = {"_id", "_display_name", "_size", "date_modified"};
        ContentResolver contentResolver = this.resolver;
        Uri uri = this.collectionUri;
        ListBuilder bookmarkList = null;
        Cursor query = contentResolver.query(uri, strArr2, sb2, strArr, null);
        if (query != null) {
            try {
                ListBuilder mediaStoreEntryList = (ListBuilder) CollectionsKt.createListBuilder();
                while (query.moveToNext()) {
                    // Columns are read by position, so the order of the projection array above
                    // must not change.
                    Uri withAppendedId = ContentUris.withAppendedId(this.collectionUri, query.getLong(0));
                    Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(...)");
                    String string = query.getString(1);
                    if (string == null) {
                        string = "";
                    }
                    // date_modified is read in seconds and multiplied by 1000 to give
                    // milliseconds, e.g. 5 becomes 5000.
                    mediaStoreEntryList.add(new MediaStoreEntry(withAppendedId, string, query.getLong(2), query.getLong(3) * 1000));
                }
                bookmarkList = (ListBuilder) CollectionsKt.build(mediaStoreEntryList);
            } catch (Throwable th) {
                ViewHelper.closeQuietly(query, th);
                throw th;
            }
            query.close();
        }
        // A null cursor from the resolver yields an empty list instead of null.
        if (bookmarkList == null) {
            return EmptyList.INSTANCE;
        }
        return bookmarkList;
    }

    @Override
    public final void copyFile(String str, String str2) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(str, "temporary");
        Intrinsics.checkNotNullParameter(str2, "name");
        // Refuses to overwrite: an existing entry with the final name aborts the call before
        // anything changes.
        if (openFile(str2) != null) {
            throw new IllegalStateException("backup_file_exists");
        }
        MediaUtils.validateFilename(str);
        MediaStoreEntry mediaStoreEntry = (MediaStoreEntry) CollectionsKt.firstOrNull(queryEntries(str));
        if (mediaStoreEntry != null) {
            Uri uri = mediaStoreEntry.uri;
            ContentValues contentValues = new ContentValues();
            MediaUtils.validateFilename(str2);
            contentValues.put("_display_name", str2);
            // The temporary row is renamed in place, and any update count other than one fails the
            // call.
            if (this.resolver.update(uri, contentValues, null, null) != 1) {
                throw new IllegalStateException("Check failed.");
            }
            return;
        }
        throw new FileNotFoundException(str);
    }

    @Override
    public final void close() {
    }

    @Override
    public final List listEntries() {
        return HttpSession.collectValues(this);
    }

    @Override
    public final List listNames() {
        // Passing null lists every row in the folder.
        Iterable queryEntries = queryEntries((String) null);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(queryEntries, 10));
        for (MediaStoreEntry mediaStoreEntry : (Iterable<MediaStoreEntry>) queryEntries) {
            RecordingEntry recordingEntry = new RecordingEntry(mediaStoreEntry.modified, mediaStoreEntry.name, false, false, 4);
            arrayList.add(recordingEntry);
        }
        return arrayList;
    }

    @Override
    public final File getDirectory() {
        return null;
    }

    @Override
    public final long getSize() {
        // Reports usable space on external storage as a whole, not the size of this folder.
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    @Override
    public final void moveFile(String str, String str2) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(str, "temporary");
        Intrinsics.checkNotNullParameter(str2, "name");
        MediaUtils.validateFilename(str);
        MediaStoreEntry mediaStoreEntry = (MediaStoreEntry) CollectionsKt.firstOrNull(queryEntries(str));
        if (mediaStoreEntry != null) {
            MediaUtils.validateFilename(str2);
            // Unlike copyFile, every existing entry with the target name is deleted first, so the
            // rename replaces it.
            for (MediaStoreEntry mediaStoreEntry2 : (Iterable<MediaStoreEntry>) queryEntries(str2)) {
                this.resolver.delete(mediaStoreEntry2.uri, (String) null, (String[]) null);
            }
            Uri uri = mediaStoreEntry.uri;
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", str2);
            this.resolver.update(uri, contentValues, null, null);
            return;
        }
        throw new FileNotFoundException(str);
    }

    @Override
    public final void sync() {
        String str = Environment.DIRECTORY_DOWNLOADS + "/";
        String str2 = this.folder;
        // The root Download/ folder is refused because the pattern delete below would reach rows
        // across the shared folder.
        if (Intrinsics.areEqual(str2, str)) {
            throw new IllegalStateException("The shared Download folder is not ours to delete");
        }
        String[] strArr = {StringBuilders.withWildcard(str2, "%")};
        this.resolver.delete(this.collectionUri, "relative_path LIKE ?", strArr);
    }

    @Override
    public final HttpSession openSubdirectory(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "name");
        MediaUtils.validateFilename(str);
        // The child path appends the name and a slash, e.g. Download/backups/ plus day1 gives
        // Download/backups/day1/.
        String str2 = this.folder + str + "/";
        return new MediaStoreBackupStorage(this.context, str2);
    }

    @Override
    public final CloseableIterator listFiles() {
        return new ReadOnlyIterator(this);
    }
}
