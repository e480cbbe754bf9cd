/*
 * Value object for one playable media entry, holding a uri, an id, DRM and format settings, stream
 * and track lists, a tag and a duration. The constructor stores its arguments as given, except
 * mediaId, which is stored as MimeTypeUtil.normalize returns it. It also copies each track's
 * fields into a fresh builder. The FIELD_ keys are short string names fixed once in static init.
 * equals and hashCode cover all eight instance fields. uri, streams and tracks are dereferenced
 * directly there, so they must not be null, while mediaId, drm, format and tag may be null.
 */
package app.core;

import android.net.Uri;

import java.util.Objects;

import java.util.List;

public final class PlaybackItem {
    public static final String FIELD_CUSTOM_CACHE_KEY;
    public static final String FIELD_MEDIA_ID;
    public static final String FIELD_DRM_CONFIGURATION;
    public static final String FIELD_SUBTITLE_CONFIGURATIONS;
    public static final String FIELD_LIVE_CONFIGURATION;
    public static final String FIELD_SHORT_LABEL;
    public static final String FIELD_HTTP_REQUEST_HEADERS;
    public static final String FIELD_MEDIA_CONTENT_ID;
    public final Uri uri;
    public final String mediaId;
    public final DrmConfiguration drm;
    public final TrackFormat format;
    public final List streams;
    public final String tag;
    public final ReadOnlyList tracks;
    public final long durationMs;

    static {
        // reading this field makes sure MediaUtil is initialized first
        String info = MediaUtil.INFO;
        // Base-36 text of 0 through 7 gives the one-character keys "0" to "7"; for example,
        // Integer.toString(7, 36) yields "7".
        FIELD_CUSTOM_CACHE_KEY = Integer.toString(0, 36);
        FIELD_MEDIA_ID = Integer.toString(1, 36);
        FIELD_DRM_CONFIGURATION = Integer.toString(2, 36);
        FIELD_SUBTITLE_CONFIGURATIONS = Integer.toString(3, 36);
        FIELD_LIVE_CONFIGURATION = Integer.toString(4, 36);
        FIELD_SHORT_LABEL = Integer.toString(5, 36);
        FIELD_HTTP_REQUEST_HEADERS = Integer.toString(6, 36);
        FIELD_MEDIA_CONTENT_ID = Integer.toString(7, 36);
    }

    public PlaybackItem(Uri uri, String mediaId, DrmConfiguration drmConfiguration, TrackFormat trackFormat, List list, String str, ReadOnlyList immutableList, long durationMs) {
        this.uri = uri;
        // The normalized value is the one stored, so equals and hashCode compare what normalize
        // returned, not the raw argument.
        this.mediaId = MimeTypeUtil.normalize(mediaId);
        this.drm = drmConfiguration;
        this.format = trackFormat;
        this.streams = list;
        this.tag = str;
        this.tracks = immutableList;
        ReadOnlyListBuilder listBuilder = ReadOnlyList.builder();
        // Every element of immutableList must be a MediaItemInfo3, or the cast throws
        // ClassCastException partway through construction.
        for (int i = 0; i < immutableList.size(); i++) {
            MediaItemInfo3 subtitle = (MediaItemInfo3) immutableList.get(i);
            // Each entry gets its own builder, and seven fields are copied one by one before it is
            // wrapped in a ProtoWrapper.
            MediaItemBuilder subtitleBuilder = new MediaItemBuilder();
            subtitleBuilder.uri = subtitle.uri;
            subtitleBuilder.label = subtitle.label;
            subtitleBuilder.language = subtitle.language;
            subtitleBuilder.width = subtitle.width;
            subtitleBuilder.height = subtitle.height;
            subtitleBuilder.title = subtitle.title;
            subtitleBuilder.description = subtitle.description;
            listBuilder.add(new ProtoWrapper(subtitleBuilder));
        }
        listBuilder.build();
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackItem)) {
            return false;
        }
        PlaybackItem v = (PlaybackItem) other;
        // uri, streams and tracks use their own equals and throw if null here, while the other
        // fields go through the null-tolerant Objects.equals.
        if (this.uri.equals(v.uri) && Objects.equals(this.mediaId, v.mediaId) && Objects.equals(this.drm, v.drm) && Objects.equals(this.format, v.format) && this.streams.equals(v.streams) && Objects.equals(this.tag, v.tag) && this.tracks.equals(v.tracks) && this.durationMs == v.durationMs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Follows the usual multiply-by-31 chain, with each nullable field contributing 0 when
        // null.
        int hashCode = this.uri.hashCode() * 31;
        String str = this.mediaId;
        int i = 0;
        int hashCode2;
        if (str == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = str.hashCode();
        }
        int i2 = (hashCode + hashCode2) * 31;
        DrmConfiguration drmConfiguration = this.drm;
        int hashCode3;
        if (drmConfiguration == null) {
            hashCode3 = 0;
        } else {
            hashCode3 = drmConfiguration.hashCode();
        }
        int i3 = (i2 + hashCode3) * 31;
        TrackFormat trackFormat = this.format;
        int hashCode4;
        if (trackFormat == null) {
            hashCode4 = 0;
        } else {
            hashCode4 = trackFormat.hashCode();
        }
        int hashCode5 = (this.streams.hashCode() + ((i3 + hashCode4) * 31)) * 31;
        String str2 = this.tag;
        if (str2 != null) {
            i = str2.hashCode();
        }
        // The sum is first multiplied by 31 as an int, which may overflow, then by 31L as a long;
        // durationMs is added and the result is truncated to int. For example, an accumulated
        // value of 1 with durationMs 5000 gives 961 + 5000 = 5961.
        return (int) (((this.tracks.hashCode() + (hashCode5 + i)) * 31 * 31L) + this.durationMs);
    }
}
