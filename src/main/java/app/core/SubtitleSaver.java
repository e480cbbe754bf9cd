/*
 * Resolves the film's entry through MovieLibrary and picks an unused subtitle name from the
 * video's stem, the language and the normalized extension. It writes the bytes, then builds the
 * result from the file's URI and a detected language. Try-with-resources closes the folder handle
 * on every exit, the early null returns included.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;


import org.jetbrains.annotations.Nullable;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

/** Saves subtitle files next to the video they belong to. */
public final class SubtitleSaver {

    public final Context context;
    public final MovieLibrary store;

    public SubtitleSaver(Context context) {
        this.context = context;
        this.store = new MovieLibrary(context);
    }

    /**
     * Writes the subtitle bytes next to the film's file and returns the saved subtitle.
     * Returns null if the subtitle is not acceptable or no free file name was found.
     */
    @Nullable
    public final StreamSubtitle saveSubtitle(CatalogItem film, SubtitleData subtitle, String lang) throws IOException {
        MovieLibrary store = this.store;
        
        byte[] subtitleBytes = subtitle.bytes;
        String fileExtension = subtitle.name;
        UriFileHandle videoFolder = store.openEntry(film);

        String videoFileName = (String) videoFolder.dialog;

        try (UriFileHandle handle = videoFolder) {
            FileStore subtitlesFiles = (FileStore) ((ResourceCloser) videoFolder.owner).source;
            // The size and extension check runs before any file is listed or created, so a
            // rejected subtitle leaves the folder untouched.
            if (!ResultConstants.isAcceptableSubtitle(subtitleBytes.length, fileExtension)) return null;
            String extensionToCheck = SubtitleMatcher.normalizeKey(fileExtension);

            List<StorageFile> existingFiles = subtitlesFiles.listEntries();
            // The stem drops only the last extension: "film.part1.mkv" becomes "film.part1", and a
            // name with no dot is used whole.
            String subtitleFileName = OrbitFileNames.buildFileName(StringsKt.substringBeforeLast(videoFileName, '.', videoFileName), lang, extensionToCheck, existingFiles);

            if (subtitleFileName == null) return null;

            StorageFile subtitleFieTarget = subtitlesFiles.getEntry(subtitleFileName);

            try (OutputStream subtitleStream = subtitleFieTarget.openAppendStream()) {
                subtitleStream.write(subtitleBytes);
            } catch (Exception e) {
                try {
                    if (subtitleFieTarget.exists()) subtitleFieTarget.delete();
                } catch (Throwable e2) {
                    ResultKt.createFailure(e2);
                }

                throw e;
            }

            if (!subtitleFieTarget.exists())  throw new IllegalStateException("not_found_after_write");

            Context ctx = this.context;
            String stem = StringsKt.substringBeforeLast(videoFileName, '.', videoFileName);
            // A null tag list leaves the subtitle's language null.
            List<String> langTag = SubtitleMatcher.extractLanguageTag(stem, subtitleFileName);
            Uri fileUri = videoFolder.fileUri(subtitleFileName);

            return ResultConstants.buildSubtitleFile(ctx, fileUri, subtitleFileName, langTag != null ? SubtitleMatcher.pickLanguage(langTag) : null);
        }
    }
}
