/*
 * Wraps Android's MediaPlayer as a PlaybackEngine. open builds a fresh player for a MediaSource,
 * attaches its callbacks and any valid surface, and prepares it asynchronously. Play, seek, rate,
 * track and position calls touch the player only while prepared is true. State and buffering
 * changes reach the EngineListener only on real transitions, through setState and setBuffering. A
 * per-url TrackSelections cache keeps chosen tracks across reopening the same url, and the
 * SurfaceView is tracked apart from the player so a surface attached before or after open reaches
 * the display.
 */
package app.core;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;

public final class SystemVideoPlayer implements PlaybackEngine {
    public final MainActivity activity;
    public EngineListener listener;
    /**
     * Last reported state; onPlayerError writes IDLE here directly, bypassing the setState
     * notification.
     */
    public EngineState currentState = EngineState.IDLE;
    public MediaSource source;
    public MediaPlayer mediaPlayer;
    public final AudioMode audioMode = AudioMode.SYSTEM;

    /**
     * Records the caller's intent; play sets it even when no prepared player exists and then
     * returns early.
     */
    public boolean playWhenReady = true;
    public float volume = 1f;
    public float playbackSpeed = 1f;
    /**
     * Makes release run only once; later calls return immediately.
     */
    public boolean released;

    /**
     * Track selections, cleared when the url changes.
     */
    public final TrackSelections trackCache = new TrackSelections();

    public SurfaceView surfaceView;
    /**
     * One callback instance, added to the attached view's holder and removed again in
     * detachSurface.
     */
    public final PlayerSurfaceCallback surfaceCallback = new PlayerSurfaceCallback(this);

    /**
     * Guards every player query and control call; cleared by stop and onPlayerError.
     */
    public boolean prepared;
    /**
     * Set true by play and false by pause and stop; setRate pushes a new speed only while it is
     * true.
     */
    public boolean buffering;
    public boolean opened;
    public int videoWidth;
    public int videoHeight;

    public SystemVideoPlayer(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setListener(final EngineListener listener) {
        this.listener = listener;
    }

    @Override
    public AudioMode getEngine() {
        return audioMode;
    }

    @Override
    public void open(final MediaSource item) {
        // Tears down any previous player, so each open works on a brand-new MediaPlayer.
        stop();

        source = item;
        playWhenReady = item.playWhenReady;
        final String url = item.url;
        // Selections survive a reopen of the same url and are dropped for any other url.
        if (!url.equals(trackCache.url)) {
            trackCache.selections.clear();
        }
        trackCache.url = url;
        opened = false;
        // Dimensions read 0 until a video size is stored again.
        videoWidth = 0;
        videoHeight = 0;

        final MediaPlayer player = new MediaPlayer();
        this.mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        // Each listener is bound to this engine, and most also to this specific player instance.
        player.setOnPreparedListener(new PreparedListener(this, player));
        player.setOnErrorListener(new MediaErrorListener(this));
        player.setOnCompletionListener(new PlayerCompletionListener(this, player, item));
        player.setOnInfoListener(new InfoListener(this, player));
        player.setOnVideoSizeChangedListener(new VideoSizeListener(this, player));
        player.setOnSeekCompleteListener(new SeekCompleteListener(this, player));
        player.setOnTimedTextListener(new TimedTextListener(this, player));

        try {
            // Copies the source headers into a mutable map so User-Agent can be added without
            // changing item.headers; an existing User-Agent key is overwritten.
            final Map<String, String> headers = MapsKt.toMutableMap(item.headers);
            headers.put("User-Agent", item.userAgent);
            player.setDataSource(activity, Uri.parse(url), headers);
            final SurfaceView existing = surfaceView;
            if (existing != null) {
                SurfaceHolder holder = existing.getHolder();
                if (holder != null) {
                    // An invalid surface is skipped here; attachSurface likewise sets the display
                    // only for a valid surface.
                    holder = holder.getSurface().isValid() ? holder : null;
                    if (holder != null) {
                        player.setDisplay(holder);
                    }
                }
            }
            player.setScreenOnWhilePlaying(false);
            // BUFFERING is reported before prepareAsync so listeners see loading while preparation
            // runs.
            setState(EngineState.BUFFERING);
            player.prepareAsync();
        } catch (final Exception e) {
            final EngineListener holder = listener;
            if (holder != null) {
                holder.onError(new PlayerException(FailureKind.NETWORK, "system.open_failed", e));
            }
        }
    }

    @Override
    public void play() {
        playWhenReady = true;
        final MediaPlayer player = mediaPlayer;
        // Before preparation only the intent flag changes.
        if (player == null || !prepared) {
            return;
        }
        player.start();
        // Reapplies a stored non-default speed once the player is started.
        applyPlaybackSpeed(player);
        setBuffering(true);
        setState(EngineState.READY);
    }

    @Override
    public void pause() {
        playWhenReady = false;
        final MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        // Only a prepared player that is actually playing is paused, since MediaPlayer rejects
        // pause in other states.
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        setBuffering(false);
    }

    @Override
    public void restart() {
        final MediaSource source = this.source;
        if (source == null) {
            return;
        }
        if (source.live) {
            // Live streams are reopened from scratch instead of seeking.
            open(MediaSource.copy(source, playWhenReady, 2039));
        } else {
            // Non-live sources rewind; seekTo ignores the call while unprepared.
            seekTo(0);
        }
    }

    @Override
    public void stop() {
        final MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        // Cleared before teardown, so later calls see no player and a second stop returns at once.
        this.mediaPlayer = null;
        prepared = false;
        setBuffering(false);
        // setDisplay and reset may fail silently so that release still runs.
        try {
            player.setDisplay(null);
        } catch (final Throwable e) {
            // ignored
        }
        try {
            player.reset();
        } catch (final Throwable e) {
            // ignored
        }
        player.release();
        setState(EngineState.IDLE);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        released = true;
        // Detaching first removes the holder callback and clears the display on the still-live
        // player; stop then releases it.
        detachSurface();
        stop();
    }

    @Override
    public void seekTo(final long positionMs) {
        final MediaPlayer player = mediaPlayer;
        if (player == null || !prepared) {
            return;
        }
        // BUFFERING is reported as soon as the seek is issued.
        setState(EngineState.BUFFERING);
        // API 26 and newer seek to the closest frame; older APIs take an int, and the cast keeps
        // only the low 32 bits of the position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            player.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST);
        } else {
            player.seekTo((int) positionMs);
        }
    }

    @Override
    public void setRate(final float speed) {
        // The speed is always stored, but it reaches the player only while prepared and buffering;
        // otherwise play applies it after start.
        playbackSpeed = speed;
        final MediaPlayer player = mediaPlayer;
        if (player != null && prepared && buffering) {
            applyPlaybackSpeed(player);
        }
    }

    @Override
    public void setVolume(final float value) {
        // Clamped to 0..1, e.g. 1.5 becomes 1 and -0.2 becomes 0; the same value goes to both
        // channels.
        volume = RangesKt.coerceIn(value, 0f, 1f);
        final MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void selectTrack(final SelectableTrackType type, final String id) {
        // Only null, empty or integer ids are stored, matching the index-based ids from getTracks;
        // e.g. "2" is accepted, while "en" is ignored without any notification.
        if (id == null || id.isEmpty() || StringsKt.toIntOrNull(id) != null) {
            trackCache.put(type, id);
            applyTrackSelection(type);
            final EngineListener holder = listener;
            if (holder != null) {
                holder.refresh();
            }
        }
    }

    @Override
    public List<TrackInfo> getTracks(final SelectableTrackType type) {
        // Read first so each returned track can be flagged as selected.
        final int selectedIndex = getSelectedTrackIndex(type);
        // Starts empty, so an unprepared player or a failing getTrackInfo yields an empty list.
        MediaPlayer.TrackInfo[] trackInfos = new MediaPlayer.TrackInfo[0];
        final MediaPlayer player = mediaPlayer;
        if (player != null && prepared) {
            try {
                final MediaPlayer.TrackInfo[] result = player.getTrackInfo();
                if (result != null) {
                    trackInfos = result;
                }
            } catch (final Throwable e) {
                // no tracks
            }
        }
        final List<TrackInfo> tracks = new ArrayList<>();
        for (int index = 0; index < trackInfos.length; index++) {
            final MediaPlayer.TrackInfo info = trackInfos[index];
            // The exhaustive switch covers both track kinds; SUBTITLE accepts timed-text and
            // subtitle track types.
            final boolean matches = switch (type) {
                case AUDIO -> info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO;
                case SUBTITLE -> info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT
                        || info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE;
            };
            if (matches) {
                // The id is the position in the player's full track array, not in the filtered
                // list; e.g. audio at position 3 gets id "3", which applyTrackSelection parses
                // back for MediaPlayer.selectTrack.
                tracks.add(new TrackInfo(String.valueOf(index), type, null, info.getLanguage(), index == selectedIndex));
            }
        }
        return tracks;
    }

    @Override
    public long currentPosition() {
        final MediaPlayer player = mediaPlayer;
        if (player == null || !prepared) {
            return 0L;
        }
        // Any exception while reading the position is reported as 0.
        try {
            return player.getCurrentPosition();
        } catch (final Throwable e) {
            return 0L;
        }
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition();
    }

    @Override
    public long getDuration() {
        final MediaSource source = this.source;
        long duration = -1L;
        if (source == null) {
            return duration;
        }
        // Live sources without autoStart report -1 no matter what the player knows.
        if (source.live && !source.autoStart) {
            return -1L;
        }
        final MediaPlayer player = mediaPlayer;
        if (player != null && prepared) {
            long value;
            try {
                value = player.getDuration();
            } catch (final Throwable e) {
                value = -1L;
            }
            // Non-positive or failing reads leave the result at -1.
            if (value > 0L) {
                duration = value;
            }
        }
        return duration;
    }

    @Override
    public boolean canPlay() {
        // True only for a known positive duration, so live sources without autoStart and
        // unprepared players give false.
        return getDuration() > 0L;
    }

    @Override
    public EngineState getState() {
        return currentState;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public boolean isLive() {
        final MediaSource source = this.source;
        // With no source at all the engine counts as live.
        return source == null || source.live;
    }

    @Override
    public void attachSurface(final SurfaceView view) {
        // Re-attaching the same view does nothing; a different view first drops the old callback
        // and display.
        if (surfaceView != view) {
            detachSurface();
            surfaceView = view;
            view.getHolder().addCallback(surfaceCallback);
            // The display is set only if a player already exists; open handles a surface attached
            // earlier.
            if (view.getHolder().getSurface().isValid() && mediaPlayer != null) {
                mediaPlayer.setDisplay(view.getHolder());
            }
        }
    }

    @Override
    public void detachSurface() {
        final SurfaceView view = surfaceView;
        if (view != null) {
            final SurfaceHolder holder = view.getHolder();
            if (holder != null) {
                holder.removeCallback(surfaceCallback);
            }
        }
        // Cleared even when the view had no holder, so a later attach of the same view registers
        // again.
        surfaceView = null;
        try {
            final MediaPlayer player = mediaPlayer;
            if (player != null) {
                player.setDisplay(null);
            }
        } catch (final Throwable e) {
            // ignored
        }
    }

    /**
     * Index of the selected track of the given type, or -1.
     */
    public int getSelectedTrackIndex(final SelectableTrackType type) {
        final MediaPlayer player = mediaPlayer;
        if (player == null || !prepared) {
            return -1;
        }
        try {
            // Subtitle types map to MEDIA_TRACK_TYPE_TIMEDTEXT; any exception also yields -1.
            return player.getSelectedTrack(type == SelectableTrackType.AUDIO
                    ? MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO
                    : MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
        } catch (final Throwable e) {
            return -1;
        }
    }

    public void applyTrackSelection(final SelectableTrackType type) {
        final MediaPlayer player = mediaPlayer;
        if (player == null || !prepared) {
            return;
        }
        try {
            final MediaSource source = this.source;
            // TrackSelections decides from the cached choice, the current track list and the
            // source's preferred language for this type, which is null without a source.
            final TrackDecision decision = trackCache.select(
                    type,
                    getTracks(type),
                    source == null ? null : type == SelectableTrackType.AUDIO ? source.audioLanguage : source.subtitleLanguage);
            // A NoSelection2 decision leaves the player untouched.
            if (decision.equals(NoSelection2.INSTANCE)) {
                return;
            }
            if (decision.equals(OffMode2.INSTANCE)) {
                // Deselects whichever track of this type is currently selected.
                player.deselectTrack(getSelectedTrackIndex(type));
                return;
            }
            if (decision instanceof final SelectId selected) {
                // Non-numeric ids are skipped; any exception from the player is swallowed below.
                final Integer index = StringsKt.toIntOrNull(selected.id);
                if (index != null) {
                    player.selectTrack(index);
                }
            }
        } catch (final Throwable e) {
            // ignored
        }
    }

    public void applyPlaybackSpeed(final MediaPlayer player) {
        // Skips the call only when both the wanted and the current speed are 1; e.g. a change from
        // 1.5 back to 1 is still pushed.
        if (playbackSpeed == 1f && player.getPlaybackParams().getSpeed() == 1f) {
            return;
        }
        try {
            player.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
        } catch (final Throwable e) {
            // ignored
        }
    }

    public void onPlayerError(final int what, final int extra) {
        prepared = false;
        setBuffering(false);
        // Set directly, so no onStateChanged is sent; the listener gets onError instead.
        currentState = EngineState.IDLE;
        final FailureKind failureKind;
        // The extra code picks the kind, e.g. MEDIA_ERROR_IO gives NETWORK,
        // MEDIA_ERROR_UNSUPPORTED gives FORMAT and anything else gives UNKNOWN.
        failureKind = switch (extra) {
            case MediaPlayer.MEDIA_ERROR_MALFORMED, MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> FailureKind.FORMAT;
            case MediaPlayer.MEDIA_ERROR_IO, MediaPlayer.MEDIA_ERROR_TIMED_OUT -> FailureKind.NETWORK;
            default -> FailureKind.UNKNOWN;
        };
        final EngineListener holder = listener;
        if (holder != null) {
            // The message key embeds both codes, e.g. what 1 and extra -1004 give
            // "system.error.1.-1004".
            holder.onError(new PlayerException(
                    failureKind,
                    "system.error." + what + "." + extra,
                    null));
        }
    }

    public void setBuffering(final boolean value) {
        // Notifies only on change; the listener's value is cast to PlaybackController, so any
        // other value type throws ClassCastException.
        if (buffering != value) {
            buffering = value;
            final EngineListener holder = listener;
            if (holder != null) {
                ((PlaybackController) holder.value).notifyBufferChanged();
            }
        }
    }

    public void setState(final EngineState state) {
        // Repeating the current state sends no callback.
        if (currentState != state) {
            currentState = state;
            final EngineListener holder = listener;
            if (holder != null) {
                holder.onStateChanged(state);
            }
        }
    }
}
