/*
 * Gives a PlaybackHost placeholder output instead of real media: an audio track backed by a PCM
 * sink and a video track fed one 1x1 black bitmap. start registers the wanted tracks and calls
 * retryLoad. retryLoad asks the host for a sink for each unfinished part and, when one is not
 * available yet, posts a delayed PlaybackRunnable for this source. leftDone and rightDone record
 * which of the audio and video parts are done, and prepareSource reports that progress as a code.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.google.common.base.Preconditions;

public final class PlaceholderAudioSource implements MediaSession2 {
  public final PlaybackHost session;
  public final long startPositionUs;
  public final boolean hasAudio;
  public final boolean hasVideo;
  public final Format rawFormat;
  public final Format pcmFormat;
  public boolean leftDone;
  public boolean rightDone;

  public PlaceholderAudioSource(PlaybackHost session, long positionUs) {
    this.session = session;
    startPositionUs = positionUs;
    // A requested type of 1 sets hasAudio and 2 sets hasVideo; at least one must be wanted, or
    // checkState throws.
    hasAudio = session.forceAudioTrack || session.requestedTrackTypes.contains(1);
    hasVideo = session.forceVideoTrack || session.requestedTrackTypes.contains(2);
    Preconditions.checkState(hasAudio || hasVideo);
    FormatBuilder rawBuilder = new FormatBuilder();
    rawBuilder.containerMimeType = MimeTypes.normalize("audio/raw");
    rawFormat = new Format(rawBuilder);
    FormatBuilder pcmBuilder = new FormatBuilder();
    pcmBuilder.containerMimeType = MimeTypes.normalize("audio/raw");
    // Fixed sink format: 44100 Hz, 2 channels, PCM encoding 2.
    pcmBuilder.sampleRate = 44100;
    pcmBuilder.channelCount = 2;
    pcmBuilder.pcmEncoding = 2;
    pcmFormat = new Format(pcmBuilder);
  }

  @Override
  public final ImmutableMap getState() {
    return DefaultStateMap.INSTANCE;
  }

  @Override
  public final void release() {}

  @Override
  public final void start() {
    session.setStartPosition(startPositionUs);
    // The count matches the addTrack calls below: 2 when both parts are wanted, otherwise 1.
    session.setTrackCount(hasAudio && hasVideo ? 2 : 1);
    if (hasAudio) {
      session.addTrack(2, rawFormat);
    }
    if (hasVideo) {
      session.addTrack(2, PlaybackHost.BITMAP_FORMAT);
    }
    retryLoad();
  }

  public final void retryLoad() {
    // Only parts not yet done are attempted. Calling this after both are done fails checkState,
    // which sits outside the try, so the failure does not go to onError.
    boolean renderAudio = hasAudio && !leftDone;
    boolean renderVideo = hasVideo && !rightDone;
    Preconditions.checkState(renderAudio || renderVideo);
    boolean scheduleRetry = false;
    try {
      if (renderAudio) {
        AudioSink audioSink = session.createSink(pcmFormat);
        if (audioSink == null) {
          scheduleRetry = true;
        } else {
          PlaybackHost host = audioSink.host;
          // Posts to the host's event handler only for the call that brings its pending sink count
          // to zero, and only while the host has not ended.
          if (host.pendingSinkCount.decrementAndGet() == 0 && !host.isEnded()) {
            host.eventHandler.post(new PlaybackRunnable(1, audioSink));
          }
          leftDone = true;
        }
      }
      if (renderVideo) {
        // The video sink itself is not kept; the black bitmap is queued through the session
        // instead.
        if (session.createSink(PlaybackHost.BITMAP_FORMAT) == null) {
          scheduleRetry = true;
        } else {
          session.queueBitmap(
              Bitmap.createBitmap(new int[] {Color.BLACK}, 1, 1, Bitmap.Config.ARGB_8888));
          rightDone = true;
        }
      }
      // Any missing sink schedules one delayed PlaybackRunnable for this source after 10 ms; parts
      // already done are skipped by later retryLoad calls through their flags.
      if (scheduleRetry) {
        MessageHandlerWrapper eventHandler = session.eventHandler;
        eventHandler.handler.postDelayed(new PlaybackRunnable(0, this), 10L);
      }
    } catch (RendererException e) {
      session.onError(e);
    } catch (RuntimeException e) {
      // Other runtime failures are wrapped with code 1000, so onError always receives a
      // RendererException.
      session.onError(RendererException.create(1000, e));
    }
  }

  @Override
  public final int prepareSource(ErrorCodeResolver playerTable) {
    // Writes 0 when no wanted part is done, 99 when every wanted part is done, and 50 when only
    // one of two is done; it always returns 2.
    boolean audioComplete = !hasAudio || leftDone;
    boolean videoComplete = !hasVideo || rightDone;
    if (!audioComplete && !videoComplete) {
      playerTable.errorCode = 0;
    } else if (audioComplete && videoComplete) {
      playerTable.errorCode = 99;
    } else {
      playerTable.errorCode = 50;
    }
    return 2;
  }
}
