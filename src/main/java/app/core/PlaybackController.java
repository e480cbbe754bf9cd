/*
 * Adapts a PlaybackEngine to media3's SimpleBasePlayer for a single media item. Handler methods
 * store each request in fields and pass it on to the engine. getState, which the base class calls
 * after invalidateState, then rebuilds a full State from those fields plus live engine queries.
 * updateNoisyReceiver works out both audio focus and the becoming-noisy receiver from released,
 * the focus setting, playWhenReady and hasMedia, so it runs after each change to them.
 * updatePlayState then turns the flags and the focus state into an engine play or pause. The focus
 * state lives in the shared AudioFocusHolder and is changed by requests, the system focus listener
 * and abandonAudioFocus.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.SurfaceView;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Size;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

/**
 * Bridges PlaybackEngine into the state snapshot built by buildRequest, and manages audio focus and the
 * becoming-noisy receiver.
 */
public final class PlaybackController extends SimpleBasePlayer {
  /**
   * The playback request as reported to media3, set by the user or by the opened source. A
   * permanent focus loss or a denied focus request sets it back to false.
   */
  public boolean playWhenReady;
  /**
   * Passed to setPlayWhenReady as the change reason: 1 (user request) after open or a user change,
   * 2 (audio focus loss) after focus is lost or denied.
   */
  public int repeatMode;

  public TrackSelectionParameters trackSelection;

  public PlaybackParameters playbackParams;
  public androidx.media3.common.AudioAttributes audioAttributesHolder;
  public float volume;
  public SurfaceView surfaceView;

  /**
   * The cues currently shown. showText replaces them and clears them back to an empty group at
   * time zero.
   */
  public CueGroup trackGroups;
  public boolean offloadEnabled;
  public long lastUpdateTime;

  /// MediaList ///

  public boolean hasMedia;
  /**
   * The item currently opened, null before the first open. getState builds a playlist only while
   * this is set.
   */
  public MediaItem mediaSource;
  /**
   * The error reported through setPlayerError. While it is non-null the state is IDLE, and open,
   * prepare and stop each clear it.
   */
  public PlaybackException externalSource;
  /**
   * The engine source opened last. It is kept after a stop or an error so handlePrepare can open
   * it again, and its live and autoStart flags decide seekability.
   */
  public MediaSource config;

  /// Lifecycle ///

  public boolean released;
  /** The last playing position read, still reported after release. */
  public long lastPosition;


  public final Context context;
  public final AudioManager audioManager;
  public final Handler handler;

  /**
   * The shared focus record: enabled says whether this player handles audio focus at all, and
   * focusState tracks what the system last granted, for example HELD or DUCKED.
   */
  public final AudioFocusHolder audioFocusHolder;
  /**
   * Kept from API 26 on so that the same request object can be abandoned later.
   */
  public AudioFocusRequest audioFocusRequest;
  /**
   * Mirrors whether noisyReceiver is registered, so updateNoisyReceiver registers or unregisters
   * only when the wanted state changes.
   */
  public boolean noisyReceiverRegistered;
  /**
   * Set by setHandleAudioBecomingNoisy. The receiver is registered only while this is true,
   * playback is wanted and media is open.
   */
  public boolean wasBecomingNoisy;

  public final AudioManager.OnAudioFocusChangeListener focusChangeListener;
  public final BecomingNoisyReceiver noisyReceiver;

  /**
   * A position supplier created with 0 and 1 respectively, handed to media3 as the content and
   * buffered positions.
   */
  public final PlaybackPosition2 surfaceListener;
  public final PlaybackPosition2 timelineListener;

  /**
   * Built once in the constructor and set as the available commands of every State.
   */
  public final Player.Commands trackSelector;
  public final PlaybackEngine player;

  public PlaybackController(PlaybackEngine player, MainActivity activity) {
    super(Looper.getMainLooper());
    Looper mainLooper = Looper.getMainLooper();
    Intrinsics.checkNotNullExpressionValue(mainLooper, "getMainLooper(...)");

    this.player = player;

    this.repeatMode = 1;
    this.trackSelection = TrackSelectionParameters.DEFAULT;
    this.playbackParams = PlaybackParameters.DEFAULT;
    this.audioAttributesHolder = androidx.media3.common.AudioAttributes.DEFAULT;
    this.volume = 1.0f;
    this.trackGroups = CueGroup.EMPTY_TIME_ZERO;
    this.surfaceListener = new PlaybackPosition2(this, 0);
    this.timelineListener = new PlaybackPosition2(this, 1);

    this.context = activity.getApplicationContext();
    // "audio" is Context.AUDIO_SERVICE. With a null context or a service of another type the
    // manager stays null; focus requests are then treated as granted and abandoning skips the
    // system call.
    Object systemService = this.context != null ? this.context.getSystemService("audio") : null;
    this.audioManager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
    this.handler = new Handler(mainLooper);
    AudioFocusHolder flagState = new AudioFocusHolder();
    flagState.focusState = AudioFocusState.NONE;
    this.audioFocusHolder = flagState;
    this.focusChangeListener = this::onAudioFocusChange;
    this.noisyReceiver = new BecomingNoisyReceiver(this);
    this.player.setListener(new EngineListener(18, this));

    // Only these command codes are accepted by the base class, which ignores calls for any other
    // command.
    int[] permissions = {
        1, 2, 3, 32, 5, 4, 11, 12,
        13, 16, 17, 18, 30, 29, 27, 28,
        22, 24, 21, 35
    };

    trackSelector = new Player.Commands.Builder().addAll(permissions).build();
  }

  @Override
  protected final State getState() {
    // The state is rebuilt from scratch on each call, so every field must hold its latest value
    // before invalidateState.
    int playbackState;

    // A released, failed or stopped player reports IDLE (1). Otherwise engine IDLE and BUFFERING
    // both map to BUFFERING (2), READY maps to 3 and ENDED to 4, and any other engine state
    // throws.
    if (released || externalSource != null || !hasMedia) {
      playbackState = 1;
    } else {
      switch (this.player.getState()) {
        case IDLE:
        case BUFFERING:
          playbackState = 2;
          break;
        case READY:
          playbackState = 3;
          break;
        case ENDED:
          playbackState = 4;
          break;
        default:
          throw new IllegalStateException();
      }
    }

    // True when there is no config, or the source is not live or has a known window (autoStart).
    // It decides whether the single item is marked seekable.
    boolean playWhenReady = config == null || !config.live || config.autoStart;

    State.Builder builder = new State.Builder();
    // The builder starts from media3's defaults, and the lines below set only what this
    // controller knows.
    builder.setAvailableCommands(trackSelector);
    builder.setPlayWhenReady(this.playWhenReady, this.repeatMode);
    // Suppression reason 1 (transient audio focus loss) is reported only while playback is wanted,
    // focus is handled and focus is LOST_TRANSIENTLY. A DUCKED state still plays, so it reports 0.
    builder.setPlaybackSuppressionReason(
        (this.playWhenReady
            && this.audioFocusHolder.enabled
            && (AudioFocusState) this.audioFocusHolder.focusState == AudioFocusState.LOST_TRANSIENTLY)
        ? 1
        : 0);
    // With no item the playlist stays empty, and media3 accepts an empty playlist only in IDLE or
    // ENDED, so BUFFERING falls back to IDLE.
    builder.setPlaybackState((mediaSource == null && playbackState == 2)
        ? 1
        : playbackState);
    builder.setPlayerError(externalSource);
    // Loading is true only while media is open and the engine itself reports BUFFERING, and never
    // after release.
    builder.setIsLoading(!released && hasMedia && this.player.getState() == EngineState.BUFFERING);
    builder.setSeekBackIncrementMs(5000L);
    builder.setSeekForwardIncrementMs(15000L);
    builder.setPlaybackParameters(playbackParams);
    builder.setTrackSelectionParameters(trackSelection);
    builder.setAudioAttributes(audioAttributesHolder);
    builder.setVolume(volume);
    builder.setCurrentCues(trackGroups);
    builder.setNewlyRenderedFirstFrame(offloadEnabled);


    // Derive the video size from player output.
    final VideoSize videoSize;
    // Either dimension at zero or below falls back to VideoSize.UNKNOWN, so half-known sizes are
    // never reported.
    if (!released && this.player.getVideoWidth() > 0 && this.player.getVideoHeight() > 0) {
      videoSize = new VideoSize(this.player.getVideoWidth(), this.player.getVideoHeight());
    } else {
      videoSize = VideoSize.UNKNOWN;
    }
    builder.setVideoSize(videoSize);

    final Size surfaceSize;
    // Uses the view's current pixel size, which is 0 by 0 until the view has been laid out.
    if (surfaceView != null) {
      surfaceSize = new Size(surfaceView.getWidth(), surfaceView.getHeight());
    } else {
      Intrinsics.checkNotNullExpressionValue(surfaceSize = Size.UNKNOWN, "UNKNOWN");
    }
    builder.setSurfaceSize(surfaceSize);

    if (mediaSource != null) {
      MediaItem source = mediaSource;
      // Engine milliseconds are converted to microseconds. A release (-1), zero or negative
      // duration keeps C.TIME_UNSET; for example 90000 ms gives 90000000 us, while 0 stays unset.
      long durationMs = released
          ? -1L
          : this.player.getDuration();
      long durationUs = -9223372036854775807L;
      if (durationMs > 0L) {
        durationUs = 1000 * durationMs;
      }

      // Only TIME_UNSET or a non-negative value passes; any other value throws.
      boolean hasDuration = durationUs == -9223372036854775807L || durationUs >= 0L;
      if (!hasDuration) throw new IllegalArgumentException();

      boolean isLive = !released && player.isLive();

      final Tracks formats;
      // Tracks are empty after release, or after a stop with no error set. While an error is still
      // set, the groups are built from the engine.
      if (released || !hasMedia && externalSource == null) {
        formats = Tracks.EMPTY;
        Intrinsics.checkNotNullExpressionValue(formats, "EMPTY");
      } else {
        final List<Tracks.Group> groups = new ArrayList<>();

        // One video group is always present and marked selected. It carries the engine's size, or
        // -1 (Format.NO_VALUE) for a side that is unknown.
        final Format.Builder videoFormat = new Format.Builder();
        videoFormat.setId("video");
        videoFormat.setSampleMimeType(MimeTypes.normalizeMimeType("video/"));
        final int videoWidth = this.player.getVideoWidth();
        videoFormat.setWidth(videoWidth > 0 ? videoWidth : -1);
        final int videoHeight = this.player.getVideoHeight();
        videoFormat.setHeight(videoHeight > 0 ? videoHeight : -1);
        final TrackGroup videoGroup = new TrackGroup("video", videoFormat.build());
        // Support level 4 is C.FORMAT_HANDLED, with one track per group.
        groups.add(
            new Tracks.Group(videoGroup,
                false, new int[]{4},
                new boolean[]{true}));

        for (SelectableTrackType type : SelectableTrackType.values()) {

          for (TrackInfo trackInfo : this.player.getTracks(type)) {
            String id = trackInfo.id;
            // The group id joins the lower-cased type name and the engine id; for example AUDIO
            // with id "7" gives "audio:7". handleSetTrackSelectionParameters strips this form back
            // off by its prefix.
            String uid = trackInfo.type.name().toLowerCase(Locale.ROOT) + ":" + id;

            String name;
            final Format.Builder trackFormat = new Format.Builder();
            trackFormat.setId(id);
            // AUDIO tracks get the generic "audio/" MIME type, and every other type gets "text/".
            trackFormat.setSampleMimeType(MimeTypes.normalizeMimeType(trackInfo.type == SelectableTrackType.AUDIO ? "audio/" : "text/"));
            // A blank language becomes null. The label also drops the value "und".
            trackFormat.setLanguage(
                (name = trackInfo.language) != null && !name.trim().isEmpty() ? name : null);
            trackFormat.setLabel(
                (name = trackInfo.name) != null && !name.trim().isEmpty() && !name.equals("und") ? name : null);
            final TrackGroup trackGroup = new TrackGroup(uid, trackFormat.build());
            boolean bit = trackInfo.selected;
            groups.add(
                new Tracks.Group(trackGroup,
                    false, new int[]{4},
                    new boolean[]{bit}));
          }
        }
        formats = new Tracks(groups);
      }

      final String id = source.mediaId;
      MediaItemData.Builder itemBuilder = new MediaItemData.Builder(id);
      itemBuilder.setMediaItem(source);
      itemBuilder.setMediaMetadata(source.mediaMetadata);
      itemBuilder.setTracks(formats);
      itemBuilder.setDurationUs(durationUs);
      itemBuilder.setIsDynamic(isLive);
      itemBuilder.setIsSeekable(playWhenReady);
      itemBuilder.setLiveConfiguration(isLive ? MediaItem.LiveConfiguration.UNSET : null);

      List<MediaItemData> playlist = ImmutableList.of(itemBuilder.build());

      builder.setPlaylist(playlist);
      builder.setCurrentMediaItemIndex(0);
      // Positions come from the two PlaybackPosition2 instances (0 and 1) instead of the fixed
      // sentinel suppliers.
      builder.setContentPositionMs(surfaceListener);
      builder.setContentBufferedPositionMs(timelineListener);
    }

    return builder.build();
  }

  /**
   * Only a SurfaceView is attached to the engine. Any other output object completes without
   * effect.
   */
  @Override
  protected final ListenableFuture<?> handleSetVideoOutput(Object videoOutput) {
    Intrinsics.checkNotNullParameter(videoOutput, "videoOutput");

    final SurfaceView surfaceView = videoOutput instanceof SurfaceView ? (SurfaceView) videoOutput : null;
    if (surfaceView == null) {
      return Futures.immediateVoidFuture();
    }

    this.surfaceView = surfaceView;
    this.player.attachSurface(surfaceView);
    return Futures.immediateVoidFuture();
  }

  /**
   * The focus state is reset before the manager check, so it reads NONE even without an audio
   * manager. API 26 and later abandon the stored request, and older versions abandon the listener.
   */
  public final void abandonAudioFocus() {
    audioFocusHolder.focusState = AudioFocusState.NONE;

    AudioManager manager = this.audioManager;
    if (manager == null) {
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (audioFocusRequest != null) {
        manager.abandonAudioFocusRequest(audioFocusRequest);
      }
    } else {
      manager.abandonAudioFocus(focusChangeListener);
    }

    this.audioFocusRequest = null;
  }

  /**
   * Volume is applied first, so ducking takes effect even without media. The engine then plays
   * only if playback is wanted and, when focus is handled, focus is HELD or DUCKED; NONE or
   * LOST_TRANSIENTLY pauses it.
   */
  public final void updatePlayState() {
    applyVolume();
    if (!hasMedia) {
      return; // Media not set yet.
    }

    final boolean shouldPlay;
    if (playWhenReady) {
      if (!audioFocusHolder.enabled) {
        shouldPlay = true;
      } else {
        final AudioFocusState focusState = (AudioFocusState) audioFocusHolder.focusState;
        shouldPlay = focusState == AudioFocusState.HELD || focusState == AudioFocusState.DUCKED;
      }
    } else {
      shouldPlay = false;
    }

    if (shouldPlay) {
      this.player.play();
    } else {
      this.player.pause();
    }
  }

  /**
   * DUCKED focus plays at a fifth of the set volume, so 0.5 becomes 0.1. Otherwise the set volume
   * passes through unchanged.
   */
  public final void applyVolume() {
    final boolean shouldDuck = audioFocusHolder.enabled
        && (AudioFocusState) audioFocusHolder.focusState == AudioFocusState.DUCKED;
    final float effectiveVolume = shouldDuck ? volume * 0.2f : volume;
    this.player.setVolume(effectiveVolume);
  }

  /**
   * Callbacks that arrive after release, or after focus was abandoned, change nothing.
   */
  public final void onAudioFocusChange(int focusChange) {
    if (released) {
      return;
    }

    if ((AudioFocusState) audioFocusHolder.focusState == AudioFocusState.NONE) {
      return; // No focus held.
    }

    final FocusAction action;
    switch (focusChange) {
      // Only a permanent loss gives up both focus and playback. Transient losses change the state
      // alone, so a later GAIN resumes playback through updatePlayState.
      case AudioManager.AUDIOFOCUS_LOSS:
        audioFocusHolder.focusState = AudioFocusState.NONE;
        action = FocusAction.STOP;
        break;

      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        audioFocusHolder.focusState = AudioFocusState.LOST_TRANSIENTLY;
        action = FocusAction.NONE;
        break;

      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        audioFocusHolder.focusState = AudioFocusState.DUCKED;
        action = FocusAction.NONE;
        break;

      case AudioManager.AUDIOFOCUS_GAIN:
        audioFocusHolder.focusState = AudioFocusState.HELD;
        action = FocusAction.NONE;
        break;

      default:
        action = FocusAction.NONE;
        break;
    }

    if (action == FocusAction.STOP) {
      abandonAudioFocus();
      // Playback was not wanted, so there is nothing more to stop or report.
      if (!playWhenReady) {
        return;
      }

      // Reason 2 reports the audio focus loss. updateNoisyReceiver then unregisters the receiver,
      // since playback is no longer wanted.
      playWhenReady = false;
      repeatMode = 2;
      updateNoisyReceiver();
      updatePlayState();
      invalidateState();
    } else {
      updatePlayState();
      invalidateState();
    }
  }

  public final void updateNoisyReceiver() {
    // Works in two phases. First, focus is requested when it is wanted and not held, or abandoned
    // when it is held and no longer wanted. Then the noisy receiver is registered or unregistered
    // to match.
    final boolean shouldRequestFocus =
        !released && audioFocusHolder.enabled && playWhenReady && hasMedia;

    // Phase 1 — audio focus acquisition / release.
    if (shouldRequestFocus && (AudioFocusState) audioFocusHolder.focusState == AudioFocusState.NONE) {
      final boolean granted;
      if (audioManager != null) {
        final int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          final AudioAttributes attrs = audioAttributesHolder.getAudioAttributesV21().audioAttributes;
          audioFocusRequest = new AudioFocusRequest
              .Builder(AudioManager.AUDIOFOCUS_GAIN)
              .setAudioAttributes(attrs)
              .setOnAudioFocusChangeListener(focusChangeListener, handler)
              .build();
          result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
          result = audioManager.requestAudioFocus(focusChangeListener,
              AudioManager.STREAM_MUSIC,
              AudioManager.AUDIOFOCUS_GAIN);
        }
        granted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
      } else {
        // Without an audio manager, focus counts as granted so that playback is not blocked.
        granted = true;
      }

      // A denial clears playWhenReady before phase 2 runs, so the receiver is not registered for
      // playback that will not start.
      audioFocusHolder.focusState = granted ? AudioFocusState.HELD : AudioFocusState.NONE;

      if ((granted ? FocusAction.NONE : FocusAction.STOP) == FocusAction.STOP) {
        // Could not gain audio focus — pause playback.
        playWhenReady = false;
        repeatMode = 2;
      }
    } else if (!shouldRequestFocus && (AudioFocusState) audioFocusHolder.focusState != AudioFocusState.NONE) {
      abandonAudioFocus();
    }

    // Phase 2 — BECOMING_NOISY receiver registration.
    final boolean shouldRegisterNoisyReceiver =
        !released && wasBecomingNoisy && playWhenReady && hasMedia;

    // Nothing changes unless the wanted registration differs from the recorded one, so register
    // and unregister are never repeated.
    if (context == null || shouldRegisterNoisyReceiver == noisyReceiverRegistered) {
      return;
    }

    noisyReceiverRegistered = shouldRegisterNoisyReceiver;
    // The registerReceiver overload that takes flags exists only from API 26, so older versions
    // use the plain one.
    if (shouldRegisterNoisyReceiver && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      context.registerReceiver(noisyReceiver,
          new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
      return;
    }
    if (shouldRegisterNoisyReceiver) {
      context.registerReceiver(noisyReceiver,
          new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
          null,
          null,
          Context.RECEIVER_NOT_EXPORTED);
      return;
    }

    // An unregister that throws, such as for a receiver the system no longer holds, is caught and
    // not rethrown. The flag already reads unregistered.
    try {
      context.unregisterReceiver(noisyReceiver);
    } catch (Throwable t) {
      ResultKt.createFailure(t);
    }
  }

  /**
   * Opens item with engine request source on the engine, replacing what played before: a past
   * error is cleared and the item's playWhenReady is taken over.
   */
  public final void open(MediaItem item, MediaSource source) {
    Intrinsics.checkNotNullParameter(item, "item");
    Intrinsics.checkNotNullParameter(source, "source");
    this.mediaSource = item;
    this.config = source;
    this.externalSource = null;
    this.hasMedia = true;
    this.playWhenReady = source.playWhenReady;
    this.repeatMode = 1;
    this.player.open(source);
    updateNoisyReceiver();
    // A denied focus request turned playWhenReady off, and the engine must not start then.
    if (source.playWhenReady && !this.playWhenReady) {
      this.player.pause();
    }
    invalidateState();
  }

  /** Like ExoPlayer's setHandleAudioBecomingNoisy: pause when the audio output goes away. */
  public final void setHandleAudioBecomingNoisy(boolean handle) {
    this.wasBecomingNoisy = handle;
    updateNoisyReceiver();
  }

  /** Shows text (the system engine's timed text) as the current cues; null clears them. */
  public final void showText(CharSequence text) {
    // An empty text also clears the cues. Otherwise a single cue at time zero holds the whole
    // text.
    this.trackGroups = text == null || text.length() == 0
        ? CueGroup.EMPTY_TIME_ZERO
        : new CueGroup(ImmutableList.of(new Cue.Builder().setText(text).build()), 0L);
    invalidateState();
  }

  /** The engine's state changed. */
  public final void publishState() {
    invalidateState();
  }

  /** The engine started, paused or stopped playing. */
  public final void notifyChanged() {
    invalidateState();
  }

  /** The engine's video size changed. */
  public final void onVideoSizeChanged() {
    invalidateState();
  }

  /** The engine's playing state or output changed. */
  public final void updateControls() {
    invalidateState();
  }

  /** The engine started or stopped buffering. */
  public final void notifyBufferChanged() {
    invalidateState();
  }

  @Override
  protected final ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
    this.playWhenReady = playWhenReady;
    // The user-request reason is recorded. A denied focus request in updateNoisyReceiver may turn
    // playWhenReady back off before updatePlayState acts.
    this.repeatMode = Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST;
    updateNoisyReceiver();
    updatePlayState();
    return Futures.immediateVoidFuture();
  }

  /** Prepare after a failure opens the same source again. */
  @Override
  protected final ListenableFuture<?> handlePrepare() {
    // Acts only after an error or a stop, and only once a source has been opened. It never acts
    // while media is open or after release.
    if (!released && this.config != null && (this.externalSource != null || !this.hasMedia)) {
      this.externalSource = null;
      this.hasMedia = true;
      // The copy of the last source carries the current playWhenReady, so a paused player reopens
      // paused.
      this.player.open(MediaSource.copy(this.config, this.playWhenReady, 2039));
      updateNoisyReceiver();
    }
    return Futures.immediateVoidFuture();
  }

  @Override
  protected final ListenableFuture<?> handleStop() {
    this.player.stop();
    // With hasMedia false, getState reports IDLE and updateNoisyReceiver gives up focus and the
    // receiver. The config and the item stay for a later prepare.
    this.hasMedia = false;
    this.externalSource = null;
    updateNoisyReceiver();
    return Futures.immediateVoidFuture();
  }

  @Override
  protected final ListenableFuture<?> handleRelease() {
    // The released flag makes repeat calls do nothing. The position is read while the engine is
    // still alive, and released is set first so that updateNoisyReceiver abandons focus and
    // unregisters the receiver.
    if (!released) {
      this.lastPosition = this.player.currentPosition();
      this.released = true;
      updateNoisyReceiver();
      abandonAudioFocus();
      this.player.release();
    }
    return Futures.immediateVoidFuture();
  }

  @Override
  protected final ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
    // The item index is ignored because there is only one item. An unset position seeks to the
    // start.
    this.player.seekTo(positionMs == C.TIME_UNSET ? 0L : positionMs);
    return Futures.immediateVoidFuture();
  }

  @Override
  protected final ListenableFuture<?> handleSetPlaybackParameters(PlaybackParameters playbackParameters) {
    this.playbackParams = playbackParameters;
    this.player.setRate(playbackParameters.speed);
    return Futures.immediateVoidFuture();
  }

  @Override
  protected final ListenableFuture<?> handleSetVolume(float volume) {
    this.volume = volume;
    applyVolume();
    return Futures.immediateVoidFuture();
  }

  @Override
  protected final ListenableFuture<?> handleSetAudioAttributes(
      androidx.media3.common.AudioAttributes audioAttributes, boolean handleAudioFocus) {
    this.audioAttributesHolder = audioAttributes;
    if (this.audioFocusHolder.enabled != handleAudioFocus) {
      // Focus held under the old setting is given up, and the new setting asks again.
      abandonAudioFocus();
      this.audioFocusHolder.enabled = handleAudioFocus;
    }
    // New attributes reach the system only with the next focus request, which is made here if
    // focus is needed and not held.
    updateNoisyReceiver();
    updatePlayState();
    return Futures.immediateVoidFuture();
  }

  @Override
  protected final ListenableFuture<?> handleClearVideoOutput(Object videoOutput) {
    // A null output, or the view that is attached, detaches it. Any other object leaves the
    // current surface in place.
    if (videoOutput == null || videoOutput == this.surfaceView) {
      this.surfaceView = null;
      this.player.detachSurface();
    }
    return Futures.immediateVoidFuture();
  }

  /**
   * Overrides name engine tracks through their group ids ("audio:2"); a disabled type turns that
   * type off, and a type with neither keeps the engine's choice.
   */
  @Override
  protected final ListenableFuture<?> handleSetTrackSelectionParameters(TrackSelectionParameters parameters) {
    this.trackSelection = parameters;
    for (SelectableTrackType type : SelectableTrackType.values()) {
      // AUDIO maps to media3's audio track type, and every other engine type maps to text.
      int trackType = type == SelectableTrackType.AUDIO ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_TEXT;
      String prefix = type.name().toLowerCase(Locale.ROOT) + ":";
      if (parameters.disabledTrackTypes.contains(trackType)) {
        // An empty id is what turns this type off on the engine.
        this.player.selectTrack(type, "");
        continue;
      }
      // The first override whose group id carries this type's prefix wins. A type with no such
      // override is left as it is.
      for (TrackSelectionOverride override : parameters.overrides.values()) {
        String groupId = override.mediaTrackGroup.id;
        if (groupId.startsWith(prefix)) {
          this.player.selectTrack(type, groupId.substring(prefix.length()));
          break;
        }
      }
    }
    return Futures.immediateVoidFuture();
  }
}
