/*
 * Chooses which of a group's tracks to play from a bandwidth estimate, and decides how many queued
 * chunks to keep. determineIdealIndex turns the recorder's bitrate estimate into an effective
 * bitrate: it scales it by bandwidthFraction and playback speed, maps it through
 * adaptationCheckpoints when there are any, and picks the first eligible format that fits.
 * updateSelectedTrack calls it on every update, but after the first call it keeps the previous
 * track unless the buffer passes the increase or decrease thresholds. evaluateQueueSize reuses it
 * to find the first queued low-resolution chunk worth replacing. It does at most one full pass per
 * second unless the last queued chunk changes.
 */
package app.core;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import app.core.ImmutableList;

public final class AdaptiveTrackSelection extends BaseTrackSelection {

  public final HandlerFactory2 clock;
  public final BandwidthMeter bandwidthMeter;
  /**
   * evaluateQueueSize only discards chunks of known size no wider than this and no taller than
   * maxHeightToDiscard. Chunks 1280 wide or 720 high are therefore always kept.
   */
  public final int maxWidthToDiscard;
  public final int maxHeightToDiscard;
  /**
   * An up-switch needs at least this much buffer, and a down-switch is blocked once the buffer
   * reaches maxDurationForQualityDecreaseUs.
   */
  public final long minDurationForQualityIncreaseUs;
  public final long maxDurationForQualityDecreaseUs;
  public final long minDurationToRetainAfterDiscardUs;
  public final float bandwidthFraction;
  /**
   * Turns the available duration into a cap on the up-switch buffer requirement; for example, 0.75
   * of 8 s leaves 6 s.
   */
  public final float bufferedFractionToLiveEdgeForQualityIncrease;
  /**
   * A piecewise-linear map from effective bitrate (each pair's start) to the bitrate compared
   * against formats (each pair's end). It is used only when non-empty.
   */
  public final ImmutableList adaptationCheckpoints;

  public float playbackSpeed;
  /**
   * 0 before the first updateSelectedTrack call, which sets 1; 3 after an adaptive switch;
   * otherwise carried over from the last queued chunk.
   */
  public int reason;
  public int selectedIndex;
  /**
   * Time of the last full evaluateQueueSize pass. The unset sentinel set after construction or
   * enable() forces the next call to evaluate.
   */
  public long lastBufferEvaluationMs;
  public SegmentChunk lastBufferEvaluationMediaChunk;

  public AdaptiveTrackSelection(
      TrackGroupHolder group,
      int[] tracks,
      BandwidthMeter bandwidthMeter,
      long minDurationForQualityIncreaseMs,
      long maxDurationForQualityDecreaseMs,
      long minDurationToRetainAfterDiscardMs,
      ImmutableList adaptationCheckpoints) {
    super(group, tracks);
    // Raises the retain-after-discard duration to at least the up-switch duration, so 15,000 ms
    // against 25,000 ms becomes 25,000 ms. The retained buffer then always covers the full
    // up-switch requirement.
    if (minDurationToRetainAfterDiscardMs < minDurationForQualityIncreaseMs) {
      CommonUtils3.logWarning(
          "AdaptiveTrackSelection",
          "Adjusting minDurationToRetainAfterDiscardMs to be at least"
              + " minDurationForQualityIncreaseMs");
      minDurationToRetainAfterDiscardMs = minDurationForQualityIncreaseMs;
    }
    this.bandwidthMeter = bandwidthMeter;
    // Stored in microseconds, so 10,000 ms becomes 10,000,000 µs.
    this.minDurationForQualityIncreaseUs = minDurationForQualityIncreaseMs * 1000L;
    this.maxDurationForQualityDecreaseUs = maxDurationForQualityDecreaseMs * 1000L;
    this.minDurationToRetainAfterDiscardUs = minDurationToRetainAfterDiscardMs * 1000L;
    this.maxWidthToDiscard = 1279;
    this.maxHeightToDiscard = 719;
    this.bandwidthFraction = 0.7F;
    this.bufferedFractionToLiveEdgeForQualityIncrease = 0.75F;
    this.adaptationCheckpoints = ImmutableList.copyOf(adaptationCheckpoints);
    this.clock = HandlerFactory2.INSTANCE;
    this.playbackSpeed = 1.0F;
    this.reason = 0;
    this.lastBufferEvaluationMs = -9223372036854775807L;
  }

  /**
   * Sums every byte count first. It then gives each non-null collector in arr a TimeRange3 holding
   * that total and the byte count at the same position.
   */
  public static void addCheckpoint(ArrayList arr, long[] bytes) {
    long totalBytes = 0;
    for (int index = 0; index < bytes.length; index++) {
      totalBytes += bytes[index];
    }
    for (int index = 0; index < arr.size(); index++) {
      BandwidthListener listener = (CheckpointCollector) arr.get(index);
      if (listener != null) {
        listener.add(new TimeRange3(totalBytes, bytes[index]));
      }
    }
  }

  /**
   * Returns end minus start of the last queued chunk, or the unset sentinel when the queue is
   * empty or either time is unset.
   */
  public static long getLastChunkDurationUs(List queue) {
    if (!queue.isEmpty()) {
      SegmentChunk last = (SegmentChunk) AppUtils.lastElement(queue);
      if (last.startTimeUs != -9223372036854775807L && last.endTimeUs != -9223372036854775807L) {
        return last.endTimeUs - last.startTimeUs;
      }
    }
    return -9223372036854775807L;
  }

  /**
   * Returns the index into formats that the current effective bitrate can sustain. Passing
   * Long.MIN_VALUE for nowMs makes every track eligible.
   */
  public int determineIdealIndex(long nowMs) {
    BandwidthRecorder recorder = (BandwidthRecorder) bandwidthMeter;
    long bitrateEstimate;
    // Reading the long under the recorder's monitor keeps the 64-bit value from being read
    // half-written.
    synchronized (recorder) {
      bitrateEstimate = recorder.bitrateEstimate;
    }
    long effectiveBitrate = (long) (bitrateEstimate * bandwidthFraction);
    bandwidthMeter.getClass();
    // At 2x speed, an effective 700,000 becomes 350,000.
    effectiveBitrate = (long) (effectiveBitrate / playbackSpeed);
    if (!adaptationCheckpoints.isEmpty()) {
      // Finds the first segment whose upper start reaches the effective bitrate, clamped to the
      // last segment, and interpolates between its ends. With checkpoints (0,0) and (1,000,000,
      // 800,000), 700,000 maps to 560,000.
      int upperIndex = 1;
      while (upperIndex < adaptationCheckpoints.size() - 1
          && ((TimeRange3) adaptationCheckpoints.get(upperIndex)).start < effectiveBitrate) {
        upperIndex++;
      }
      TimeRange3 lower = (TimeRange3) adaptationCheckpoints.get(upperIndex - 1);
      TimeRange3 upper = (TimeRange3) adaptationCheckpoints.get(upperIndex);
      float fraction =
          (effectiveBitrate - lower.start) / (float) (upper.start - lower.start);
      effectiveBitrate = lower.end + (long) (fraction * (upper.end - lower.end));
    }

    int lowestBitrateIndex = 0;
    for (int i = 0; i < length; i++) {
      // Tracks for which i(i, nowMs) holds are skipped unless nowMs is Long.MIN_VALUE.
      if (nowMs == Long.MIN_VALUE || !i(i, nowMs)) {
        Format format = formats[i];
        if (format.bitrate <= effectiveBitrate) {
          return i;
        } else {
          lowestBitrateIndex = i;
        }
      }
    }
    // If no eligible track fits, this is the last eligible index, or 0 when no track was eligible.
    return lowestBitrateIndex;
  }

  @Override
  public void disable() {
    lastBufferEvaluationMediaChunk = null;
  }

  @Override
  public void enable() {
    // Clearing the time as well as the chunk makes the next evaluateQueueSize do a full pass.
    lastBufferEvaluationMs = -9223372036854775807L;
    lastBufferEvaluationMediaChunk = null;
  }

  @Override
  public int evaluateQueueSize(long playbackPositionUs, List queue) {
    clock.getClass();
    long nowMs = SystemClock.elapsedRealtime();

    // Skip re-evaluation when the queue was evaluated less than a second ago and is unchanged.
    if (lastBufferEvaluationMs != -9223372036854775807L
        && nowMs - lastBufferEvaluationMs < 1000L
        && (queue.isEmpty()
            || ((SegmentChunk) AppUtils.lastElement(queue)).equals(lastBufferEvaluationMediaChunk))) {
      return queue.size();
    }

    // Recorded before the empty check, so an empty queue is also throttled for the next second.
    lastBufferEvaluationMs = nowMs;
    lastBufferEvaluationMediaChunk =
        queue.isEmpty() ? null : (SegmentChunk) AppUtils.lastElement(queue);

    if (queue.isEmpty()) {
      return 0;
    }
    int queueSize = queue.size();
    SegmentChunk accurateChunk = (SegmentChunk) queue.get(queueSize - 1);
    // Buffer ahead of the last chunk's start, in playback time: 20 s of media at 2x speed counts
    // as 10 s.
    long bufferedDurationUs =
        Math.round((double) (accurateChunk.startTimeUs - playbackPositionUs) / playbackSpeed);
    // With too little buffer to discard anything, the whole queue is kept.
    if (bufferedDurationUs < minDurationToRetainAfterDiscardUs) {
      return queueSize;
    }

    getLastChunkDurationUs(queue);
    Format idealFormat = formats[determineIdealIndex(nowMs)];
    // Returns the index of the first chunk that is far enough ahead, below the ideal format in
    // both bitrate and height, and of known size within the discard limits; only the chunks before
    // it are kept. For example, with 25 s retention and a 1080p ideal, a 480p chunk starting 30 s
    // ahead is cut.
    for (int i = 0; i < queueSize; i++) {
      SegmentChunk thisChunk = (SegmentChunk) queue.get(i);
      Format format = thisChunk.trackFormat;
      long durationBeforeThisChunkUs =
          Math.round((double) (thisChunk.startTimeUs - playbackPositionUs) / playbackSpeed);
      if (durationBeforeThisChunkUs >= minDurationToRetainAfterDiscardUs
          && format.bitrate < idealFormat.bitrate
          && format.height != -1
          && format.height <= maxHeightToDiscard
          && format.width != -1
          && format.width <= maxWidthToDiscard
          && format.height < idealFormat.height) {
        return i;
      }
    }
    return queueSize;
  }

  @Override
  public int getSelectionReason() {
    return reason;
  }

  @Override
  public int getSelectedIndex() {
    return selectedIndex;
  }

  @Override
  public void onPlaybackSpeed(float playbackSpeed) {
    this.playbackSpeed = playbackSpeed;
  }

  @Override
  public Object getSelectionData() {
    return null;
  }

  @Override
  public void updateSelectedTrack(
      long playbackPositionUs,
      long bufferedDurationUs,
      long availableDurationUs,
      List queue,
      Cursor3[] cursors) {
    clock.getClass();
    long nowMs = SystemClock.elapsedRealtime();
    long chunkDurationUs;

    // Chunk duration comes from the selected track's cursor, else from the first cursor whose
    // next() succeeds, else from the last queued chunk.
    if (selectedIndex < cursors.length && cursors[selectedIndex].next()) {
      Cursor3 chunkCursor = cursors[selectedIndex];
      chunkDurationUs = chunkCursor.getPosition() - chunkCursor.getDuration();
    } else {
      chunkDurationUs = -9223372036854775807L;
      boolean found = false;
      for (Cursor3 cursor : cursors) {
        if (cursor.next()) {
          chunkDurationUs = cursor.getPosition() - cursor.getDuration();
          found = true;
          break;
        }
      }
      if (!found) {
        chunkDurationUs = getLastChunkDurationUs(queue);
      }
    }
    int previousReason = reason;
    // On the first call the ideal track is taken outright, with no hysteresis.
    if (previousReason == 0) {
      reason = 1;
      selectedIndex = determineIdealIndex(nowMs);
      return;
    }
    int lastTrackType;
    int currentTrackType;
    // The baseline is the track and reason of the last queued chunk. If the queue is empty or its
    // format is not in the group, the current selection and reason are used instead. From here on,
    // previousReason holds a track index.
    if (queue.isEmpty()) {
      lastTrackType = -1;
    } else {
      lastTrackType =
          indexOf(((SegmentChunk) AppUtils.lastElement(queue)).trackFormat);
    }
    if (lastTrackType != -1) {
      currentTrackType = ((SegmentChunk) AppUtils.lastElement(queue)).trackSelectionReason;
      previousReason = lastTrackType;
    } else {
      currentTrackType = previousReason;
      previousReason = selectedIndex;
    }
    // Consider switching tracks.
    int idealIndex = determineIdealIndex(nowMs);
    // Hysteresis applies only when i(previousReason, nowMs) does not hold; otherwise the ideal
    // track is taken.
    if (idealIndex != previousReason && !i(previousReason, nowMs)) {
      Format previousFormat = formats[previousReason];
      Format idealFormat = formats[idealIndex];
      long minDurationForQualityIncreaseUs;
      long maxDurationForQualityDecreaseUs;
      maxDurationForQualityDecreaseUs = this.maxDurationForQualityDecreaseUs;
      // Near the live edge the up-switch requirement shrinks: 10 s available minus a 2 s chunk is
      // 8 s, and times 0.75 that is 6 s, which replaces a 10 s requirement.
      minDurationForQualityIncreaseUs =
          availableDurationUs != -9223372036854775807L
              ? Math.min(
                  (long) ((chunkDurationUs != -9223372036854775807L
                          ? availableDurationUs - chunkDurationUs
                          : availableDurationUs)
                      * bufferedFractionToLiveEdgeForQualityIncrease),
                  this.minDurationForQualityIncreaseUs)
              : this.minDurationForQualityIncreaseUs;
      // The baseline is kept when going up with too little buffer, or when going down while the
      // buffer is already at or above the decrease limit.
      if ((idealFormat.bitrate > previousFormat.bitrate
              && bufferedDurationUs < minDurationForQualityIncreaseUs)
          || (idealFormat.bitrate < previousFormat.bitrate
              && bufferedDurationUs >= maxDurationForQualityDecreaseUs)) {
        idealIndex = previousReason;
      }
    }
    // If we switched, record an adaptive selection reason.
    if (idealIndex != previousReason) {
      currentTrackType = 3;
    }
    reason = currentTrackType;
    selectedIndex = idealIndex;
  }
}
