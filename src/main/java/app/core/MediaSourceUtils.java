package app.core;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The ExoPlayer media source of a resolved stream.
 */
public final class MediaSourceUtils {
    private MediaSourceUtils() {
    }

    /**
     * With no parts, the result is one source for the whole item. Otherwise each part becomes its
     * own clipped item, and the parts are joined in list order.
     */
    public static MediaSource buildMediaSource(MediaSourceBundle xw, ResolvedStream stream, String title) {
        Intrinsics.checkNotNullParameter(stream, "stream");
        List parts = stream.parts;
        Intrinsics.checkNotNullParameter(title, "title");
        String url = stream.url;
        Uri uri;
        if (url == null) {
            uri = null;
        } else {
            uri = Uri.parse(url);
        }
        Iterable subtitles = stream.subtitles;
        ArrayList<MediaItem.SubtitleConfiguration> list2 = new ArrayList<>();
        Iterator iterator = subtitles.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            int forcedFlag = 0;
            if (!hasNext) {
                break;
            }
            StreamSubtitle sourceSubtitle = (StreamSubtitle) iterator.next();
            MediaItem.SubtitleConfiguration.Builder subtitleBuilder =
                    new MediaItem.SubtitleConfiguration.Builder(Uri.parse(sourceSubtitle.url));
            subtitleBuilder.setId(sourceSubtitle.url);
            subtitleBuilder.setMimeType(MimeTypes.normalizeMimeType(sourceSubtitle.mime));
            subtitleBuilder.setLanguage(sourceSubtitle.language);
            subtitleBuilder.setLabel(sourceSubtitle.label);
            // The selection flags are bit-combined: selected sets 1 and forced sets 2, so a
            // selected forced track gets 3.
            int selectedFlag = sourceSubtitle.selected ? 1 : 0;
            if (sourceSubtitle.forced) {
                forcedFlag = 2;
            }
            subtitleBuilder.setSelectionFlags(selectedFlag | forcedFlag);
            list2.add(subtitleBuilder.build());
        }
        MediaMetadata mediaMetadata = new MediaMetadata.Builder().setTitle(title).build();
        MediaItem mediaItem = new MediaItem.Builder()
                .setMediaId("")
                .setUri(uri)
                .setSubtitleConfigurations(list2)
                .setMediaMetadata(mediaMetadata)
                .build();
        if (parts.isEmpty()) {
            return xw.createMediaSource(mediaItem);
        }
        ConcatenatingMediaSource2.Builder sources = new ConcatenatingMediaSource2.Builder().setMediaItem(mediaItem);
        Iterator iterator2 = parts.iterator();
        while (iterator2.hasNext()) {
            StreamPart part = (StreamPart) iterator2.next();
            String partUrl = part.url;
            long end = part.endMillis;
            long start = part.startMillis;
            // Part bounds are in milliseconds. The start must not be negative.
            MediaItem.ClippingConfiguration clipping = new MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(start)
                    .setEndPositionMs(end)
                    .build();
            MediaItem partItem = mediaItem.buildUpon()
                    .setUri(partUrl == null ? null : Uri.parse(partUrl))
                    .setClippingConfiguration(clipping)
                    .build();
            long duration = end - start;
            // C.TIME_UNSET serves as the unset-time sentinel. In that case the duration is taken
            // from the clip when it has an end.
            if (duration == C.TIME_UNSET && clipping.endPositionMs != C.TIME_END_OF_SOURCE) {
                duration = clipping.endPositionMs - clipping.startPositionMs;
            }
            // A progressive part must have a placeholder duration, which add checks.
            sources.add(xw.createMediaSource(partItem), duration);
        }
        return sources.build();
    }
}
