/*
 * Runs one content-URI operation when called, picked by the mode fixed at construction: reading a
 * playlist's text, keeping a picked folder as the recordings location, or importing a subtitle
 * file by its display name. All three use the activity's content resolver on the same URI. Any
 * failure, checked or not, leaves call unchanged through sneakyThrow, so callers see the original
 * exception type.
 */
package app.core;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.InputStream;
import java.util.LinkedHashSet;

/**
 * Immutable task; the activity must stay usable while call runs, since every branch goes through
 * its content resolver.
 */
public final class UriLoadTask implements ResultTask {
    public final int mode;
    public final MainActivity activity;
    public final Uri uri;

    /**
     * The mode comes last in the argument list, after the activity and URI.
     */
    public UriLoadTask(MainActivity mainActivity, Uri uri, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.uri = uri;
    }

    /**
     * Mode 0 reads a playlist file, mode 1 stores a picked document folder for recordings,
     * any other mode imports a subtitle file.
     */
    @Override
    public final Object call() {
        try {
            MainActivity mainActivity = this.activity;
            Uri uri = this.uri;
            switch (this.mode) {
                case 0: {
                    LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                    InputStream inputStream = mainActivity.getContentResolver().openInputStream(uri);
                    if (inputStream == null) {
                        // A provider may return a null stream; this branch reports it as an
                        // IllegalStateException with a fixed message key.
                        throw new IllegalStateException("playlist_file_unavailable");
                    }
                    return StreamUtils.readAll(inputStream);
                }
                case 1: {
                    LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                    // Taking a persistable grant keeps read and write access to the folder after
                    // this process ends, so the saved location can be opened later.
                    mainActivity.getContentResolver().takePersistableUriPermission(uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    FolderLocation location = new FolderLocation(LocationType.DOCUMENT, uri.toString(), null, null, 12);
                    FolderRepository repository = mainActivity.getAppServices().getFolderRepository();
                    // The call returns NoValue.INSTANCE rather than the save's outcome; that
                    // outcome goes to CompletionHandler(1) through TaskResults.onComplete.
                    TaskResults.onComplete(
                            repository.saveFolder(FolderType.RECORDINGS, repository.serialize(location), SaveOptions.DEFAULT),
                            new CompletionHandler(1));
                    return NoValue.INSTANCE;
                }
                default: {
                    LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                    String displayName = null;
                    // Try-with-resources closes the cursor on every path and accepts a null
                    // cursor, which the check below handles.
                    try (Cursor cursor = mainActivity.getContentResolver()
                            .query(uri, new String[]{"_display_name"}, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            // Only the first row is read, since the projection asks for a single
                            // column.
                            displayName = cursor.getString(0);
                        }
                    }
                    // Fall back to the last path segment when the provider reports no display name.
                    if (displayName == null) {
                        displayName = uri.getLastPathSegment();
                        if (displayName == null) {
                            // With neither a display name nor a path segment, an empty name is
                            // what reaches checkName.
                            displayName = "";
                        }
                    }
                    // The name is checked before any bytes are read, so a rejected file is never
                    // opened.
                    SubtitleFiles.checkName(mainActivity, displayName);
                    InputStream inputStream = mainActivity.getContentResolver().openInputStream(uri);
                    if (inputStream == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    byte[] bytes;
                    // The stream is closed even if readLimited throws on an oversized file.
                    try (InputStream input = inputStream) {
                        // The localized message is built up front so readLimited can raise it when
                        // the input goes past its limit.
                        String tooLargeMessage = mainActivity.getString(R.string.subtitles_too_large);
                        bytes = SubtitleFiles.readLimited(input, tooLargeMessage);
                    }
                    return SubtitleFiles.load(mainActivity, displayName, bytes, null);
                }
            }
        } catch (Throwable throwable) {
            // Every throwable is rethrown as it is, with no wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /** Rethrows checked exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }
}
