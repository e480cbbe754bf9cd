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

import app.core.JB;
import app.core.NA0;
import app.core.ZC;
import app.core.bB0;
import app.core.bG0;
import app.core.k00;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Bridges Player2 into the state snapshot built by buildRequest, and manages audio focus and the
 * becoming-noisy receiver.
 */
public final class PlaybackController extends BasePlayer {
  public boolean playWhenReady;
  public int repeatMode;

  public bB0 trackSelection;

  public PlaybackParams2 playbackParams;
  public AudioConfig audioAttributesHolder;
  public float volume;
  public SurfaceView surfaceView;

  public TrackGroups trackGroups;
  public boolean offloadEnabled;
  public long lastUpdateTime;

  /// MediaList ///

  public boolean hasMedia;
  public TrackFormat mediaSource;
  public BufferException externalSource;
  public MediaSource config;

  /// Lifecycle ///

  public boolean released;


  public final Context context;
  public final AudioManager audioManager;
  public final Handler handler;

  public final FlagState audioFocusHolder;
  public AudioFocusRequest audioFocusRequest;
  public boolean noisyReceiverRegistered;
  public boolean wasBecomingNoisy;

  public final FocusChangeListener focusChangeListener;
  public final AppBroadcastReceiver noisyReceiver;

  public final ControllerPositionSupplier surfaceListener;
  public final ControllerPositionSupplier timelineListener;

  public final Policy trackSelector;
  public final Player2 player;

  public PlaybackController(Player2 player, MainActivity activity) {
    super(Looper.getMainLooper());
    Looper mainLooper = Looper.getMainLooper();
    Intrinsics.checkNotNullExpressionValue(mainLooper, "getMainLooper(...)");

    this.player = player;

    // repeatMode is reported as playWhenReadyChangeReason. It starts at 1 and becomes 2 when
    // losing or being denied focus forces a pause.
    this.repeatMode = 1;
    this.trackSelection = bB0.J;
    this.playbackParams = PlaybackParams2.DEFAULT;
    this.audioAttributesHolder = AudioConfig.DEFAULT;
    this.volume = 1.0f;
    this.trackGroups = TrackGroups.EMPTY_TIME_ZERO;
    this.surfaceListener = new ControllerPositionSupplier(this, 0);
    this.timelineListener = new ControllerPositionSupplier(this, 1);

    this.context = activity.getApplicationContext();
    // audioManager may be null. Focus requests then count as granted, and abandoning focus only
    // resets the state.
    Object systemService = this.context != null ? this.context.getSystemService("audio") : null;
    this.audioManager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
    this.handler = new Handler(mainLooper);
    FlagState flagState = new FlagState();
    flagState.focusState = AudioFocusState.NONE;
    this.audioFocusHolder = flagState;
    this.focusChangeListener = new FocusChangeListener(1, this);
    this.noisyReceiver = new AppBroadcastReceiver(2, this);
    this.player.addListener(new TypedHolder(18, this));

    // These codes form the available-command set reported in every snapshot. Duplicates would only
    // set the same key again.
    int[] permissions = {
        1, 2, 3, 32, 5, 4, 11, 12,
        13, 16, 17, 18, 30, 29, 27, 28,
        22, 24, 21, 35
    };

    SparseBooleanArray booleanArray = new SparseBooleanArray();
    for (int permission : permissions) {
        Preconditions.checkState(!false);
        booleanArray.append(permission, true);
    }

    Object _INSTANCE = Policy.EMPTY;
    Preconditions.checkState(!false);
    JB flags = new JB(booleanArray);

    trackSelector = new Policy(flags);
  }

  @Override
  public final PlaybackRequest buildRequest() {
    int playbackState;

    // A released player, an error or missing media all report state 1. Otherwise the player state
    // is mapped, with IDLE treated like BUFFERING.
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
          throw new UnsupportedException(false);
      }
    }

    // True when there is no config or config is enabled. It decides whether the single item is
    // marked selected and gets PlaylistInfo.UNSET.
    boolean playWhenReady = config == null || config.enabled;

    PlaybackState6 builder = new PlaybackState6();
    // Every builder field gets a default first, and the lines below overwrite only what this
    // controller knows.
    builder.availableCommands = Policy.EMPTY;
    builder.playWhenReady = false;
    builder.playWhenReadyChangeReason = 1;
    builder.playbackState = 1;
    builder.playbackSuppressionReason = 0;
    builder.playerError = null;
    builder.isLoading = false;
    builder.seekBackIncrementMs = 5000L;
    builder.seekForwardIncrementMs = 15000L;
    builder.maxSeekToPreviousPositionMs = 3000L;
    builder.playbackParameters = PlaybackParams2.DEFAULT;
    builder.trackSelectionParameters = bB0.J;
    builder.audioAttributes = AudioConfig.DEFAULT;
    builder.volume = 1.0f;
    builder.volumeScale = 1.0f;
    builder.videoSize = bG0.d;
    builder.trackGroups = TrackGroups.EMPTY_TIME_ZERO;
    builder.deviceInfo = DeviceDescriptor.UNKNOWN;
    builder.deviceVolume = 0;
    builder.surfaceSize = ViewSize.UNKNOWN;
    builder.offloadEnabled = false;
    // -9223372036854775807L is Long.MIN_VALUE + 1, used throughout as the "unset time" sentinel.
    builder.timedMetadata = new MetadataList(-9223372036854775807L, new MetadataEntry[0]);
    builder.playlist = RegularList.EMPTY;
    builder.timeline = PlayerTimeline.EMPTY;
    builder.currentTracks = null;
    builder.currentMediaItem = null;
    builder.playlistMetadata = PlaylistMetadata.EMPTY;
    builder.currentMediaItemIndex = -1;
    builder.currentAdGroupIndex = -1;
    builder.currentAdIndexInAdGroup = -1;
    builder.contentPositionMs = null;
    int supplierInit = SupplierConstants.INITIAL;
    builder.contentPositionMsSupplier = new FixedPositionSupplier(-9223372036854775807L);
    FixedPositionSupplier zeroSupplier = PositionSuppliers.ZERO;
    builder.adPositionMsSupplier = zeroSupplier;
    builder.contentBufferedPositionMsSupplier = new FixedPositionSupplier(-9223372036854775807L);
    builder.adBufferedPositionMsSupplier = zeroSupplier;
    builder.totalBufferedDurationMsSupplier = zeroSupplier;
    builder.positionDiscontinuityReason = 5;

    builder.availableCommands = trackSelector;
    builder.playWhenReady = this.playWhenReady;
    builder.playWhenReadyChangeReason = this.repeatMode;
    // Suppression reason 1 applies only while play is requested, focus handling is on and focus is
    // transiently lost.
    builder.playbackSuppressionReason =
        (this.playWhenReady
            && this.audioFocusHolder.enabled
            && (AudioFocusState) this.audioFocusHolder.focusState == AudioFocusState.LOST_TRANSIENTLY)
        ? 1
        : 0;
    // Buffering without a mediaSource is reported as state 1 rather than 2.
    builder.playbackState = (mediaSource == null && playbackState == 2)
        ? 1
        : playbackState;
    builder.playerError = externalSource;
    builder.isLoading = !released && hasMedia && this.player.getState() == PlaybackState2.BUFFERING;
    builder.playbackParameters = playbackParams;
    builder.trackSelectionParameters = trackSelection;
    builder.audioAttributes = audioAttributesHolder;
    builder.setVolume(volume);
    builder.trackGroups = trackGroups;
    builder.offloadEnabled = offloadEnabled;


    // Derive the video size from player output.
    final bG0 videoSize;
    // Either dimension at zero or below falls back to bG0.d, so half-known sizes are never
    // reported.
    if (!released && this.player.getVideoWidth() > 0 && this.player.getVideoHeight() > 0) {
      videoSize = new bG0(this.player.getVideoWidth(), this.player.getVideoHeight());
    } else {
      videoSize = bG0.d;
    }
    builder.videoSize = videoSize;

    final ViewSize surfaceSize;
    if (surfaceView != null) {
      surfaceSize = new ViewSize(surfaceView.getWidth(), surfaceView.getHeight());
    } else {
      Intrinsics.checkNotNullExpressionValue(surfaceSize = ViewSize.UNKNOWN, "UNKNOWN");
    }
    builder.surfaceSize = surfaceSize;

    if (mediaSource != null) {
      TrackFormat source = mediaSource;
      long durationMs = released
          ? -1L
          : this.player.getDuration();
      long durationUs = -9223372036854775807L;
      if (durationMs > 0L) {
        // Milliseconds to microseconds, e.g. 2500 ms gives 2,500,000 µs. A duration of zero or
        // less, or a released player, keeps the sentinel.
        durationUs = 1000 * durationMs;
      }

      // Passes for the sentinel or any non-negative value. A durationMs above about 9.2e15
      // overflows the multiplication and fails here.
      boolean hasDuration = durationUs == -9223372036854775807L || durationUs >= 0L;
      Preconditions.checkArgument(hasDuration);

      boolean isLive = !released && player.isLive();

      final Section formats;
      // Read as released || (!hasMedia && externalSource == null), since && binds tighter.
      if (released || !hasMedia && externalSource == null) {
        formats = Section.EMPTY;
        Intrinsics.checkNotNullExpressionValue(formats, "EMPTY");
      } else {
        final List<TrackGroupInfo> groups = new ArrayList<>();

        final FormatBuilder videoFormat = new FormatBuilder();
        videoFormat.containerType = "video";
        videoFormat.containerMime = k00.p("video/");
        final int videoWidth = this.player.getVideoWidth();
        // -1 marks an unknown dimension in the format.
        videoFormat.maxWidth = videoWidth > 0 ? videoWidth : -1;
        final int videoHeight = this.player.getVideoHeight();
        videoFormat.maxHeight = videoHeight > 0 ? videoHeight : -1;
        final NA0 videoGroup = new NA0("video", new ZC[]{new ZC(videoFormat)});
        groups.add(
            new TrackGroupInfo(videoGroup,
                false, new int[]{4},
                new boolean[]{true}));

        EntryList types = (EntryList) TrackType2.getEntries();
        IndexedIterator typeIterator = new IndexedIterator(0, types);
        while (typeIterator.hasNext()) {
          TrackType2 type = (TrackType2) typeIterator.next();

          for (TrackInfo trackInfo : (List<TrackInfo>) this.player.getTracks(type)) {
            String id = trackInfo.id;
            // Locale.ROOT keeps the lowercase type prefix independent of the device language.
            // Example: AUDIO with id "2" gives "audio:2".
            String uid = trackInfo.type.name().toLowerCase(Locale.ROOT) + ":" + id;

            String name;
            final FormatBuilder trackFormat = new FormatBuilder();
            trackFormat.containerType = id;
            trackFormat.containerMime = k00.p(trackInfo.type == TrackType2.AUDIO ? "audio/" : "text/");
            trackFormat.language =
                (name = trackInfo.language) != null && !StringsKt.isBlank(name) ? name : null;
            trackFormat.label =
                (name = trackInfo.label) != null && !StringsKt.isBlank(name) && !name.equals("und") ? name : null;
            final NA0 trackGroup = new NA0(uid, new ZC[]{new ZC(trackFormat)});
            boolean bit = trackInfo.selected;
            groups.add(
                new TrackGroupInfo(trackGroup,
                    false, new int[]{4},
                    new boolean[]{bit}));
          }
        }
        formats = new Section(groups);
      }

      final String id = source.id;
      MediaItemBuilder itemBuilder = new MediaItemBuilder(id);
      itemBuilder.format = source;
      itemBuilder.title = source.title;
      itemBuilder.tracks = formats;
      itemBuilder.durationUs = durationUs;
      itemBuilder.live = isLive;
      itemBuilder.selected = playWhenReady;
      itemBuilder.playlistInfo = playWhenReady ? PlaylistInfo.UNSET : null;

      List<MediaItemData> playlist = CollectionsKt.listOf(new MediaItemData(itemBuilder));
      final HashSet<Object> usedUids = new HashSet<>();

      // Every item UID must be unique. With the one-item list built above, this always passes.
      for (int i = 0; i < playlist.size(); i++) {
        MediaItemData item = playlist.get(i);
        Preconditions.checkState(usedUids.add(item.uid), "Duplicate MediaItemData UID in playlist");
      }

      builder.playlist = ImmutableList2.copyOf(playlist);
      builder.timeline = new PlaylistIndex(builder.playlist);
      builder.currentTracks = null;
      builder.currentMediaItem = null;
      builder.currentMediaItemIndex = 0;
      builder.contentPositionMs = null;
      // Positions come from the two ControllerPositionSupplier instances (0 and 1) instead of the
      // fixed sentinel suppliers.
      builder.contentPositionMsSupplier = surfaceListener;
      builder.contentBufferedPositionMsSupplier = timelineListener;
    }

    return new PlaybackRequest(builder);
  }

  @Override
  public final EmptyState setVideoOutput(Object videoOutput) {
    Intrinsics.checkNotNullParameter(videoOutput, "videoOutput");

    final SurfaceView surfaceView = videoOutput instanceof SurfaceView ? (SurfaceView) videoOutput : null;
    if (surfaceView == null) {
      return EmptyState.INSTANCE;
    }

    this.surfaceView = surfaceView;
    this.player.setVideoSurface(surfaceView);
    return EmptyState.INSTANCE;
  }

  public final void abandonAudioFocus() {
    // The state is reset before the manager check, so it reads NONE even without an AudioManager.
    audioFocusHolder.focusState = AudioFocusState.NONE;

    AudioManager manager = this.audioManager;
    if (manager == null) {
      return;
    }

    // On API 26+ the stored request must be the one passed to abandon. If no request was stored,
    // nothing is abandoned there.
    if (Build.VERSION.SDK_INT >= 26) {
      if (audioFocusRequest != null) {
        manager.abandonAudioFocusRequest(audioFocusRequest);
      }
    } else {
      manager.abandonAudioFocus(focusChangeListener);
    }

    this.audioFocusRequest = null;
  }

  public final void updatePlayState() {
    // Volume is applied first so ducking changes take effect even before media is set.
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
        // With focus handling on, playback runs only while focus is HELD or DUCKED. A transient
        // loss pauses it.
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

  public final void applyVolume() {
    final boolean shouldDuck = audioFocusHolder.enabled
        && (AudioFocusState) audioFocusHolder.focusState == AudioFocusState.DUCKED;
    // Ducking plays at 20% of the set volume, e.g. 0.5 becomes 0.1.
    final float effectiveVolume = shouldDuck ? volume * 0.2f : volume;
    this.player.setVolume(effectiveVolume);
  }

  public final void onAudioFocusChange(int focusChange) {
    if (released) {
      return;
    }

    // Callbacks are ignored once released or when no focus is held, so a late callback cannot
    // restart playback.
    if ((AudioFocusState) audioFocusHolder.focusState == AudioFocusState.NONE) {
      return; // No focus held.
    }

    final FocusAction action;
    switch (focusChange) {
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
      // After a permanent loss with play already off, it returns early, so no state update or
      // invalidation follows.
      if (!playWhenReady) {
        return;
      }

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

  /**
   * Focus is handled first, because a denied request clears playWhenReady, and that in turn keeps
   * the noisy receiver unregistered.
   */
  public final void updateNoisyReceiver() {
    final boolean shouldRequestFocus =
        !released && audioFocusHolder.enabled && playWhenReady && hasMedia;

    // Phase 1 — audio focus acquisition / release.
    if (shouldRequestFocus && (AudioFocusState) audioFocusHolder.focusState == AudioFocusState.NONE) {
      final boolean granted;
      if (audioManager != null) {
        final int result;
        if (Build.VERSION.SDK_INT >= 26) {
          final AudioAttributes attrs = audioAttributesHolder.toAudioAttributes();
          // The request is stored so abandonAudioFocus can release this same request later.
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
        granted = true;
      }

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

    // The receiver only changes on a transition, and never when context is null.
    if (context == null || shouldRegisterNoisyReceiver == noisyReceiverRegistered) {
      return;
    }

    // The flag is updated before registering or unregistering, so a failed unregister still leaves
    // it false.
    noisyReceiverRegistered = shouldRegisterNoisyReceiver;
    if (shouldRegisterNoisyReceiver) {
      BitInterleaver.registerReceiver(context,
          noisyReceiver,
          new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
          null,
          4);
      return;
    }

    try {
      context.unregisterReceiver(noisyReceiver);
    } catch (Throwable t) {
      // An unregister failure is wrapped and discarded, not rethrown.
      ResultKt.createFailure(t);
    }
  }
}
