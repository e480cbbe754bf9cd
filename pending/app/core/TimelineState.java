/*
 * A mutable window description whose fields setState overwrites all at once. equals and hashCode
 * compare every field except tag. A shared EMPTY_TIMELINE media item, built once in the static
 * block, stands in whenever no item is given, so the constructor and setState never leave
 * mediaItem null. FIELD_1 to FIELD_13 are base-36 string forms of 1 to 13.
 */
package app.core;

import android.net.Uri;

import java.util.Objects;

import java.util.Collections;
import java.util.List;
import com.google.common.base.Preconditions;

public final class TimelineState {

  public static final MediaItem EMPTY_TIMELINE;

  static {
    // Builds the placeholder item from fresh builders and empty values. Uri.EMPTY is non-null, so
    // a PlaybackItem is always created; it carries DrmInfo only when the builder's scheme is set.
    ClippingBuilder clippingBuilder = new ClippingBuilder();
    DrmBuilder drmBuilder = new DrmBuilder();
    List emptyList = Collections.EMPTY_LIST;
    ArrayBackedList emptyImmutableList = ArrayBackedList.EMPTY;
    LiveBuilder liveBuilder = new LiveBuilder();
    RequestInfo requestInfo = RequestInfo.EMPTY;
    Uri uri = Uri.EMPTY;
    // Rejects a DRM license URI that has no scheme.
    Preconditions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
    PlaybackItem playbackItem =
        uri != null
            ? new PlaybackItem(
                uri,
                null,
                drmBuilder.scheme != null ? new DrmInfo(drmBuilder) : null,
                null,
                emptyList,
                null,
                emptyImmutableList,
                -9223372036854775807L)
            : null;
    EMPTY_TIMELINE =
        new MediaItem(
            "androidx.media3.common.Timeline",
            new ClippingInfo(clippingBuilder),
            playbackItem,
            new PlaylistInfo(liveBuilder),
            MediaDetails.EMPTY,
            requestInfo);
  }

  /**
   * Integer.toString in radix 36 keeps 1 to 9 as "1" to "9", while 10 becomes "a" and 13 becomes
   * "d".
   */
  public static final String FIELD_1 = Integer.toString(1, Character
          .MAX_RADIX);
  public static final String FIELD_2 = Integer.toString(2, Character
          .MAX_RADIX);
  public static final String FIELD_3 = Integer.toString(3, Character
          .MAX_RADIX);
  public static final String FIELD_4 = Integer.toString(4, Character
          .MAX_RADIX);
  public static final String FIELD_5 = Integer.toString(5, Character
          .MAX_RADIX);
  public static final String FIELD_6 = Integer.toString(6, Character
          .MAX_RADIX);
  public static final String FIELD_7 = Integer.toString(7, Character
          .MAX_RADIX);
  public static final String FIELD_8 = Integer.toString(8, Character
          .MAX_RADIX);
  public static final String FIELD_9 = Integer.toString(9, Character
          .MAX_RADIX);
  public static final String FIELD_10 = Integer.toString(10, Character
          .MAX_RADIX);
  public static final String FIELD_11 = Integer.toString(11, Character
          .MAX_RADIX);
  public static final String FIELD_12 = Integer.toString(12, Character
          .MAX_RADIX);
  public static final String FIELD_13 = Integer.toString(13, Character
          .MAX_RADIX);

  public boolean isDynamic;
  public long defaultPositionUs;
  public long durationUs;
  public PlaylistInfo playlistInfo;
  public Object manifest;
  public MediaItem mediaItem;
  public boolean isSeekable;
  /**
   * Reset to false by every setState call.
   */
  public boolean populated;
  public long presentationStartTimeMs;
  public long windowStartTimeMs;
  public int firstPeriodIndex;
  public int lastPeriodIndex;
  public long windowStartUs;
  public long windowDurationUs;
  public Object uid;
  /**
   * Cleared by setState and ignored by equals and hashCode.
   */
  public Object tag;

  public TimelineState() {
    // Starts with the shared UNSET_UID marker and the placeholder item, so hashCode can call both
    // without null checks.
    this.uid = TimelineState.UNSET_UID;
    this.mediaItem = EMPTY_TIMELINE;
  }

  /**
   * An identity marker: Object.equals is identity, so only this exact object equals it.
   */
  public static final Object UNSET_UID = new Object();

  public final boolean hasPlaylistInfo() {
    return playlistInfo != null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // An exact-class check. Of all the fields, only tag is left out of the comparison that
    // follows.
    if (o == null || !TimelineState.class.equals(o.getClass())) {
      return false;
    }

    TimelineState that = (TimelineState) o;
    return Objects.equals(uid, that.uid)
        && Objects.equals(mediaItem, that.mediaItem)
        && Objects.equals(manifest, that.manifest)
        && Objects.equals(playlistInfo, that.playlistInfo)
        && windowStartUs == that.windowStartUs
        && windowDurationUs == that.windowDurationUs
        && defaultPositionUs == that.defaultPositionUs
        && isSeekable == that.isSeekable
        && isDynamic == that.isDynamic
        && populated == that.populated
        && presentationStartTimeMs == that.presentationStartTimeMs
        && windowStartTimeMs == that.windowStartTimeMs
        && firstPeriodIndex == that.firstPeriodIndex
        && lastPeriodIndex == that.lastPeriodIndex
        && durationUs == that.durationUs;
  }

  @Override
  public int hashCode() {
    int result = 7;
    // uid and mediaItem are hashed without null checks, while manifest and playlistInfo map null
    // to 0.
    result = 31 * result + uid.hashCode();
    result = 31 * result + mediaItem.hashCode();
    result = 31 * result + (manifest == null ? 0 : manifest.hashCode());
    result = 31 * result + (playlistInfo == null ? 0 : playlistInfo.hashCode());
    // Each long is folded to 32 bits by XOR of its two halves, the same result as Long.hashCode.
    result = 31 * result + (int) (windowStartUs ^ (windowStartUs >>> 32));
    result = 31 * result + (int) (windowDurationUs ^ (windowDurationUs >>> 32));
    result = 31 * result + (int) (defaultPositionUs ^ (defaultPositionUs >>> 32));
    result = 31 * result + (isSeekable ? 1 : 0);
    result = 31 * result + (isDynamic ? 1 : 0);
    result = 31 * result + (populated ? 1 : 0);
    result = 31 * result + (int) (presentationStartTimeMs ^ (presentationStartTimeMs >>> 32));
    result = 31 * result + (int) (windowStartTimeMs ^ (windowStartTimeMs >>> 32));
    result = 31 * result + firstPeriodIndex;
    result = 31 * result + lastPeriodIndex;
    result = 31 * result + (int) (durationUs ^ (durationUs >>> 32));
    return result;
  }

  public final void setState(
      Object uid,
      MediaItem mediaItem,
      Object manifest,
      long windowStartUs,
      long windowDurationUs,
      long defaultPositionUs,
      boolean isSeekable,
      boolean isDynamic,
      PlaylistInfo playlistInfo,
      long presentationStartTimeMs,
      long windowStartTimeMs,
      int firstPeriodIndex,
      int lastPeriodIndex,
      long durationUs) {
    this.uid = uid;
    // A null item is replaced by EMPTY_TIMELINE.
    this.mediaItem = mediaItem != null ? mediaItem : EMPTY_TIMELINE;
    if (mediaItem != null) {
      PlaybackItem playbackItem = mediaItem.playbackItem;
    }
    // Every call clears tag and populated, so populated reads false until it is set again.
    this.tag = null;
    this.manifest = manifest;
    this.windowStartUs = windowStartUs;
    this.windowDurationUs = windowDurationUs;
    this.defaultPositionUs = defaultPositionUs;
    this.isSeekable = isSeekable;
    this.isDynamic = isDynamic;
    this.playlistInfo = playlistInfo;
    this.presentationStartTimeMs = presentationStartTimeMs;
    this.windowStartTimeMs = windowStartTimeMs;
    this.firstPeriodIndex = firstPeriodIndex;
    this.lastPeriodIndex = lastPeriodIndex;
    this.durationUs = durationUs;
    this.populated = false;
  }
}
