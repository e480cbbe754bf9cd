/*
 * Pulls cover art from a media source and keeps a cache folder under a size cap. extractArtwork
 * prefers the embedded picture and otherwise encodes a video frame as JPEG, caps either at 1 MiB
 * and returns null when nothing fits; it also closes the source it is given. trimCache adds up the
 * folder's file sizes and deletes files in the comparator's order until the total is at most 32
 * MiB.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.ResultKt;

public abstract class MediaCacheUtil {
    public static byte[] extractArtwork(MediaDataSourceAdapter mediaDataSourceAdapter) {
        try {
            byte[] embeddedPicture;
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(mediaDataSourceAdapter);
                    embeddedPicture = mediaMetadataRetriever.getEmbeddedPicture();
                    // Falls back to a video frame when there is no usable embedded picture
                    if (embeddedPicture == null || embeddedPicture.length > 1048576) {
                        // The frame is the sync frame closest to one second (1000000
                        // microseconds); API 27 and later scale it to fit within 320 by 320, while
                        // older versions return it full size.
                        Bitmap scaledFrameAtTime = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ? mediaMetadataRetriever.getScaledFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 320, 320) : mediaMetadataRetriever.getFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (scaledFrameAtTime != null) {
                            try {
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                try {
                                    // Encodes as JPEG at quality 80; a result over 1048576 bytes
                                    // is dropped, so an oversized frame yields null rather than a
                                    // large image.
                                    scaledFrameAtTime.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                                    if (byteArray.length <= 1048576) {
                                        embeddedPicture = byteArray;
                                    } else {
                                        embeddedPicture = null;
                                    }
                                } catch (Throwable compressError) {
                                    try {
                                        throw compressError;
                                    } finally {
                                        ViewHelper.closeFinally(byteArrayOutputStream, compressError);
                                    }
                                }
                                byteArrayOutputStream.close();
                            } finally {
                                // The bitmap is recycled whether encoding succeeds or fails.
                                scaledFrameAtTime.recycle();
                            }
                        } else {
                            embeddedPicture = null;
                        }
                    }
                } finally {
                    try {
                        // Errors from release are swallowed so they cannot replace the picture or
                        // an earlier error.
                        mediaMetadataRetriever.release();
                    } catch (Throwable releaseError) {
                        ResultKt.createFailure(releaseError);
                    }
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // On any failure the adapter is closed with the error attached before the
                    // error propagates; on success it is closed just below.
                    ViewHelper.closeFinally(mediaDataSourceAdapter, error);
                }
            }
            mediaDataSourceAdapter.close();
            return embeddedPicture;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Deletes files in the given order until the folder is at most 32 MiB.
    public static void trimCache(File file) {
        File[] files = file.listFiles();
        // listFiles gives null when the path is not a readable directory; that case is treated as
        // empty, so nothing is deleted.
        if (files == null) {
            files = new File[0];
        }
        int length = files.length;
        long totalSize = 0;
        for (int i = 0; i < length; i++) {
            totalSize += files[i].length();
        }
        // The folder is listed a second time for sorting, so a file added in between can be
        // deleted even though its size is not in the total.
        File[] sortable = file.listFiles();
        if (sortable == null) {
            sortable = new File[0];
        }
        for (File entry : (List<File>) ArraysKt.sortedWith(sortable, new Comparator2(6))) {
            long remaining;
            // The limit is checked before each deletion; for example, from 40 MiB, deleting a 5
            // MiB file and then a 4 MiB file leaves 31 MiB, and the loop stops at the next check.
            if (totalSize <= 33554432) {
                return;
            }
            long fileSize = entry.length();
            if (entry.delete()) {
                remaining = totalSize - fileSize;
            } else {
                remaining = totalSize;
            }
            totalSize = remaining;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
