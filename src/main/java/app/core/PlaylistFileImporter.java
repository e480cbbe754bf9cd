package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.IOException;
import java.io.InputStream;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Imports an M3U playlist file the user picked on the device: the file is copied into the app's
 * imported playlists (ImportFileStore, orbit-m3u://id) as a new M3U source named after the file,
 * which then loads its channels like any refresh.
 */
public final class PlaylistFileImporter {
    public final Context context;
    public final SourceRepository repository;

    public PlaylistFileImporter(Context context, SourceRepository repository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.context = context;
        this.repository = repository;
    }

    /** The file's name as the picker's provider shows it, else the last part of the address. */
    public final String getDisplayName(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A provider that cannot answer leaves the name to the address.
        }
        if (name == null || name.trim().isEmpty()) {
            name = uri.getLastPathSegment();
        }
        return name == null || name.trim().isEmpty() ? "Playlist" : name;
    }

    /** The name the new source gets: the file's name without its extension. */
    public final String nameOf(Uri uri) {
        String name = getDisplayName(uri).trim();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Stores the stream as a new M3U source called name and loads its channels; progress gets the
     * refresh's progress. Runs off the main thread.
     */
    public final void importFrom(String name, InputStream stream, Converter progress) throws IOException {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(stream, "stream");
        Intrinsics.checkNotNullParameter(progress, "progress");
        // Every argument but the name takes its default: a new id, M3U, empty address and options.
        Config source = new Config(null, name, null, null, null, null, null, null, 0x1007D);
        Config saved;
        try (InputStream input = stream) {
            saved = repository.cacheStream(source, input, EmptyList.INSTANCE);
        }
        try {
            SourceRepository.startRefresh(repository, saved.getId(), new ProxyCallable(repository, saved, progress, 2), 2);
        } catch (Throwable refused) {
            // A file the load refuses (not an M3U, ...) leaves the playlists as they were.
            repository.removeSource(saved.getId());
            throw refused;
        }
    }

    /** The same as importFrom. */
    public final void importPlaylist(String name, InputStream stream, Converter progress) {
        try {
            importFrom(name, stream, progress);
        } catch (IOException e) {
            throw PlaylistFileImporter.<RuntimeException>sneakyThrow(e);
        }
    }

    /** Passes a read error on unchanged to the caller's error handling. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
