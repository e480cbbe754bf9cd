package app.core;

import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;

/**
 * Saves a media download into a storage directory: the file name from the item, and the plain-file case, where the
 * response body is the file itself. Like the mux, it writes a ".part" file first and never overwrites.
 */
public final class MediaFileWriter {
    public static final MediaFileWriter INSTANCE = new MediaFileWriter();

    private MediaFileWriter() {
    }

    /**
     * The item's title as a file name with the extension: characters a file system refuses become '_', and a blank
     * title falls back to the item id.
     */
    public static String buildFileName(MediaFileWriter writer, CatalogItem item, String extension) {
        String title = item.getTitle() != null ? item.getTitle().trim() : "";
        if (title.isEmpty()) {
            title = item.getId();
        }
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < title.length() && name.length() < 120; i++) {
            char c = title.charAt(i);
            name.append(c < ' ' || "/\\:*?\"<>|".indexOf(c) >= 0 ? '_' : c);
        }
        String fileName = name + "." + extension;
        HttpSession.validateFilename(fileName);
        return fileName;
    }

    /**
     * Writes the response body into the directory and returns the file name. The extension is the item's own, else
     * the one of the response's content type. Progress goes to the listener as (bytes written, total or null); the
     * total comes from content-range or content-length. Cancellation is checked before each chunk.
     */
    public final String writeStream(CatalogItem item, InputStream input, Map<String, String> headers, HttpSession dir, ResultTask cancelled, DispatchFunction4 progress) throws IOException, ProblemException {
        String extension = item.getExtension();
        if (extension == null || extension.trim().isEmpty()) {
            String contentType = headers.get("content-type");
            String mime = contentType != null ? contentType.split(";")[0].trim().toLowerCase(Locale.ROOT) : null;
            extension = mime != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) : null;
            if (extension == null) {
                extension = "bin";
            }
        }
        String fileName = buildFileName(this, item, extension.trim());
        String partName = fileName + ".part";
        if (dir.openFile(fileName) != null || dir.openFile(partName) != null) {
            throw new IllegalStateException("Check failed.");
        }
        Long total = totalBytes(headers);
        long written = 0;
        try {
            try (OutputStream output = dir.createFile(partName).openOutputStream()) {
                byte[] buffer = new byte[65536];
                while (true) {
                    if (((Boolean) cancelled.call()).booleanValue()) {
                        throw new CancellationException();
                    }
                    int read = input.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                    written += read;
                    progress.invoke(written, total);
                }
                output.flush();
            }
            // A body with no bytes counts as EMPTY, and the .part file is not copied.
            if (written == 0L) {
                throw new ProblemException(FileStatus.EMPTY);
            }
            if (((Boolean) cancelled.call()).booleanValue()) {
                throw new CancellationException();
            }
        } catch (Throwable failure) {
            // A cancelled, failed or empty download leaves no .part behind to refuse the next try.
            try {
                dir.getEntry(partName).delete();
            } catch (Exception e) {
                failure.addSuppressed(e);
            }
            throw failure;
        }
        dir.copyFile(partName, fileName);
        return fileName;
    }

    /** The total size: the part after '/' in content-range, else content-length; null when unknown. */
    static Long totalBytes(Map<String, String> headers) {
        String range = headers.get("content-range");
        String value = range != null && range.indexOf('/') >= 0 ? range.substring(range.indexOf('/') + 1).trim() : headers.get("content-length");
        if (value == null) {
            return null;
        }
        try {
            long size = Long.parseLong(value.trim());
            return size > 0 ? size : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
