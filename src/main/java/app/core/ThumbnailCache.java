package app.core;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Film thumbnails: made from a frame of the video, kept as small JPEG files in a cache directory.
 */
public final class ThumbnailCache {
    /** The most files the cache keeps. */
    public static final int MAX_FILES = 300;

    private ThumbnailCache() {
    }

    /**
     * Makes a JPEG thumbnail of at most 1 MiB from a video of length bytes: read runs a metadata
     * retriever over the video and gives the frame. When the work is stopped (its thread
     * interrupted or out of time) cancel runs and nothing is marked; any other failure, or a video
     * with no frame, runs onFailure with now. Returns null without a thumbnail.
     */
    public static byte[] extract(long length, Function1 onFailure, long now, Function0 cancel, Function1 read) {
        if (length <= 0L) {
            onFailure.invoke(Long.valueOf(now));
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Bitmap frame = (Bitmap) read.invoke(retriever);
            byte[] bytes = frame == null ? null : compress(frame);
            if (bytes == null) {
                onFailure.invoke(Long.valueOf(now));
            }
            return bytes;
        } catch (RuntimeException e) {
            if (Thread.currentThread().isInterrupted() || e.getCause() instanceof java.io.InterruptedIOException) {
                cancel.invoke();
            } else {
                onFailure.invoke(Long.valueOf(now));
            }
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // Releasing is best effort; the frame is already taken.
            }
        }
    }

    /** The frame scaled to at most 480 pixels wide as JPEG, lowering the quality to stay under 1 MiB. */
    public static byte[] compress(Bitmap frame) {
        Bitmap scaled = frame;
        if (frame.getWidth() > 480) {
            int height = Math.max(1, frame.getHeight() * 480 / frame.getWidth());
            scaled = Bitmap.createScaledBitmap(frame, 480, height, true);
        }
        for (int quality = 85; quality >= 25; quality -= 20) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() > 0 && out.size() <= 1048576) {
                return out.toByteArray();
            }
        }
        return null;
    }

    /** Deletes the oldest files of the cache directory beyond MAX_FILES. */
    public static void prune(File directory) {
        File[] files = directory.listFiles();
        if (files == null || files.length <= MAX_FILES) {
            return;
        }
        Arrays.sort(files, new Comparator2(24));
        for (int i = MAX_FILES; i < files.length; i++) {
            files[i].delete();
        }
    }
}
