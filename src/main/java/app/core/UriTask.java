package app.core;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Reads a document the viewer picked with the system file picker, off the main thread. Kind 2 (the
 * subtitle file picked for what plays now, ActivityResultHandler's code 3): the file, at most the
 * subtitle size limit, is saved as the selected subtitle under its display name, and the saved
 * subtitle is the result.
 */
public final class UriTask implements ResultTask {
    public final MainActivity activity;
    public final Uri uri;
    public final int kind;

    public UriTask(MainActivity activity, Uri uri, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (this.kind == 0) {
            // Kind 0 (a playlist exchange file, the default code): the document's bytes.
            try (InputStream input = this.activity.getContentResolver().openInputStream(this.uri)) {
                if (input == null) {
                    throw new FileNotFoundException(this.uri.toString());
                }
                return kotlin.io.ByteStreamsKt.readBytes(input);
            } catch (Throwable thrown) {
                throw UriTask.<RuntimeException>rethrow(thrown);
            }
        }
        if (this.kind != 2) {
            throw new IllegalArgumentException("UriTask kind " + this.kind);
        }
        try {
            ContentResolver resolver = this.activity.getContentResolver();
            String name = displayName(resolver, this.uri);
            String limitMessage = this.activity.getString(R.string.subtitles_too_large);
            byte[] bytes;
            try (InputStream input = resolver.openInputStream(this.uri)) {
                if (input == null) {
                    throw new FileNotFoundException(this.uri.toString());
                }
                bytes = ResultConstants.readStreamLimited(input, limitMessage);
            }
            return ResultConstants.saveSelectedSubtitle(this.activity, name, bytes, null);
        } catch (Throwable thrown) {
            throw UriTask.<RuntimeException>rethrow(thrown);
        }
    }

    /** The document's display name, or the last part of its address when the provider has none. */
    public static String displayName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null && !name.isEmpty()) {
                    return name;
                }
            }
        }
        String last = uri.getLastPathSegment();
        return last != null ? last : uri.toString();
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
