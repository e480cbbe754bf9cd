/*
 * Plays a MediaSource through libVLC. open resets the player and turns the source's url, headers,
 * proxy, languages, start time and slaves into Media options. It then starts at once, or posts a
 * delayed start while earlier players are still being released. Volume, mute and rate live in
 * fields, and createPlayer reapplies them to every new player. Track lists come from the player
 * and take their languages from the Media, and TrackSelections picks the track against the
 * source's preferred language.
 */
package app.core;

import kotlin.ResultKt;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

/**
 * PlaybackEngine backed by libVLC with one live MediaPlayer at a time. A replaced player is released on
 * LibVlcHolder.EXECUTOR, and eventCounter defers a new start while such releases are still
 * pending.
 */
public final class VlcPlayback implements PlaybackEngine {

    /**
     * Passed to each Media as its network-caching option.
     */
    public final int networkCaching;

    public final LibVLC libVLC;

    public final AudioMode engine;

    public EngineListener listener;

    public MediaPlayer mediaPlayer;

    public MediaSource mediaSource;

    public final ReleaseGate eventCounter;

    public final MuteState muteState;

    /**
     * Used once by release as the completion task for the final player. A no-op task is used when
     * none is set.
     */
    public ResultTask releaseCallback;

    public final Handler handler;

    /**
     * Remembers chosen track ids per type for one url. It is cleared when open receives a
     * different url.
     */
    public final TrackSelections trackCache;

    public EngineState state;

    public boolean playWhenReady;

    public boolean prepared;

    public boolean released;

    public boolean ready;

    public boolean completed;

    public SurfaceView surfaceView;

    public final VlcLayoutListener layoutListener;

    public float volume;

    public float rate;

    /**
     * open resets it to -1, and getDuration uses it only while it is positive.
     */
    public long cachedDuration;

    /**
     * Display width after sample aspect correction, paired with the coded height. Both stay 0
     * until updateVideoSize sees a track.
     */
    public int videoWidth;

    public int videoHeight;

    public VlcPlayback(final int networkCaching, final MainActivity activity) {
        this.networkCaching = networkCaching;
        this.engine = AudioMode.VLC;
        // Double-checked creation of the process-wide LibVLC that all instances share. The inner
        // check keeps two constructors that both pass the outer check from creating two.
        if (LibVlcHolder.libVLC == null) {
            synchronized (LibVlcHolder.LOCK) {
                if (LibVlcHolder.libVLC == null) {
                    // The long-lived LibVLC gets the application context, not the activity itself.
                    final Context applicationContext = activity.getApplicationContext();
                    final String[] elements = {"--no-video-title-show",
                            "--http-reconnect", "--avcodec-skiploopfilter", "1",
                            "--avcodec-skip-frame", "0", "--avcodec-skip-idct",
                            "0", "--audio-time-stretch"};
                    final ArrayList options = new ArrayList<>(Arrays.asList(elements));
                    LibVLC libVlc;
                    libVlc = new LibVLC(applicationContext, options);
                    LibVlcHolder.libVLC = libVlc;
                }
            }
        }
        this.libVLC = LibVlcHolder.libVLC;
        this.volume = 1.0f;
        this.muteState = new MuteState(3);
        this.rate = 1.0f;
        // createPlayer reads volume, muteState and rate, so those fields must be set before this
        // call.
        this.mediaPlayer = this.createPlayer();
        this.cachedDuration = -1L;
        this.playWhenReady = true;
        this.trackCache = new TrackSelections();
        // Main-looper handler used to post the deferred start from open.
        this.handler = new Handler(Looper.getMainLooper());
        this.eventCounter = new ReleaseGate();
        this.state = EngineState.IDLE;
        this.layoutListener = new VlcLayoutListener(this);
    }

    @Override
    public AudioMode getEngine() {
        return this.engine;
    }

    /**
     * Gives -1 when released, unprepared, without a source, or for a live source that does not
     * auto-start. Otherwise a positive cachedDuration wins, then a positive player length, else
     * -1.
     */
    @Override
    public long getDuration() {
        long longValue;
        final MediaSource mediaSource = this.mediaSource;
        if (!this.released && this.prepared && mediaSource != null) {
            if (!(mediaSource.live && !mediaSource.autoStart)) {
                final Long l = (this.cachedDuration > 0L) ? this.cachedDuration : null;
                if (l != null) {
                    longValue = l;
                } else {
                    final long length = this.mediaPlayer.getLength();
                    final Long l2 = (length > 0L) ? length : null;
                    if (l2 != null) {
                        longValue = l2;
                    } else {
                        longValue = -1L;
                    }
                }
            } else {
                longValue = -1L;
            }
        } else {
            longValue = -1L;
        }
        return longValue;
    }

    @Override
    public long getCurrentPosition() {
        // Negative times from the player, and any time before a source is prepared, read as 0.
        if (this.prepared) {
            final long time = this.mediaPlayer.getTime();
            if (time >= 0L) {
                return time;
            }
        }
        return 0L;
    }

    @Override
    public long getBufferedPosition() {
        // No separate buffered position is tracked, so this equals the playback position.
        return this.getCurrentPosition();
    }

    @Override
    public boolean isLive() {
        // With no source loaded, the engine reports itself as live.
        final MediaSource mediaSource = this.mediaSource;
        if (mediaSource != null) {
            return mediaSource.live;
        }
        return true;
    }

    @Override
    public List getTracks(SelectableTrackType selectableTrackType) {
        // AUDIO reads audio tracks, and every other type reads subtitle tracks.
        if (!this.released && this.prepared) {
            final MediaPlayer.TrackDescription[] tracks =
                    selectableTrackType == SelectableTrackType.AUDIO ? this.mediaPlayer.getAudioTracks() : this.mediaPlayer.getSpuTracks();
            if (tracks != null) {
                final int activeId =
                        selectableTrackType == SelectableTrackType.AUDIO ? this.mediaPlayer.getAudioTrack() : this.mediaPlayer.getSpuTrack();
                // negative ids stand for the "disabled" entry
                final ArrayList validTracks = new ArrayList<>();
                for (final MediaPlayer.TrackDescription trackDescription : tracks) {
                    if (trackDescription.id >= 0) {
                        validTracks.add(trackDescription);
                    }
                }
                final ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(validTracks, 10));
                for (Object next : validTracks) {
                    final MediaPlayer.TrackDescription trackDescription = (MediaPlayer.TrackDescription) next;
                    // Ids are exposed as decimal strings, and language is left null for applyTrack
                    // to fill. selected marks the track the player is using now.
                    list.add(new TrackInfo(String.valueOf(trackDescription.id), selectableTrackType, trackDescription.name, null, trackDescription.id == activeId));
                }

                return list;
            }
        }
        return CollectionsKt.emptyList();
    }

    @Override
    public boolean canPlay() {
        // Playable only after ready is set and when the source is either not live or marked to
        // auto-start.
        if (this.ready && this.mediaSource != null && (!this.mediaSource.live || this.mediaSource.autoStart)) {
            return true;
        }
        return false;
    }

    @Override
    public void open(final MediaSource mediaSource) {
        final boolean autoStart = mediaSource.autoStart;
        // Releasing the old player first means the options below go onto a fresh player with no
        // media.
        this.resetPlayer();
        this.mediaSource = mediaSource;
        final boolean playWhenReady = mediaSource.playWhenReady;
        this.playWhenReady = playWhenReady;
        this.completed = false;
        this.ready = false;
        // Cleared so getDuration falls back to the player until a new positive value is stored.
        this.cachedDuration = -1L;
        final String url = mediaSource.url;
        final TrackSelections trackCache = this.trackCache;
        // remembered track choices only apply to the same url
        if (!url.equals((String) trackCache.url)) {
            ((LinkedHashMap) trackCache.selections).clear();
        }
        trackCache.url = url;
        this.videoWidth = 0;
        this.videoHeight = 0;
        final Media media = new Media(this.libVLC, Uri.parse(url));
        media.setHWDecoderEnabled(true, false);
        media.addOption(":network-caching=" + this.networkCaching);
        String s2;
        // Live streams get no HTTP reconnect, while on-demand ones do.
        if (mediaSource.live) {
            s2 = ":no-http-reconnect";
        } else {
            s2 = ":http-reconnect";
        }
        media.addOption(s2);
        String s3 = mediaSource.userAgent;
        String ua;
        // Blank user agents are dropped rather than sent.
        if (!StringsKt.isBlank(s3)) {
            ua = s3;
        }
        else {
            ua = null;
        }
        if (ua != null) {
            media.addOption(":http-user-agent=" + ua);
        }
        final Iterator iterator = mediaSource.headers.entrySet().iterator();
        Object next;
        // Finds the first header whose name equals Referer, ignoring case. next is null when none
        // matches.
        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
        } while (!StringsKt.equals((String) ((Map.Entry) next).getKey(), "Referer", true));
        final Map.Entry referer = (Map.Entry) next;
        if (referer != null) {
            media.addOption(":http-referrer=" + referer.getValue());
        }
        String s4 = mediaSource.proxy;
        String proxy;
        if (s4 != null) {
            if ((!StringsKt.startsWith(s4, "http://", false) && !StringsKt.startsWith(s4, "https://", false))) {
                s4 = null;
            }
            proxy = s4;
        }
        else {
            proxy = null;
        }
        if (proxy != null) {
            media.addOption(":http-proxy=" + proxy);
        }
        String s5 = mediaSource.audioLanguage;
        String s7;
        if (s5 != null) {
            String s6;
            // Blank language preferences count as unset, here for audio and below for subtitles.
            if (StringsKt.isBlank(s5)) {
                s6 = null;
            } else {
                s6 = s5;
            }
            s7 = s6;
        } else {
            s7 = null;
        }
        if (s7 != null) {
            media.addOption(":audio-language=" + s7);
        }
        final String subtitleLanguage = mediaSource.subtitleLanguage;
        String s8;
        if (subtitleLanguage != null) {
            String s9;
            if (StringsKt.isBlank(subtitleLanguage)) {
                s9 = null;
            } else {
                s9 = subtitleLanguage;
            }
            s8 = s9;
        } else {
            s8 = null;
        }
        if (s8 != null) {
            media.addOption(":sub-language=" + s8);
        }
        if (mediaSource.startTime > 0L) {
            final String s10 = ":start-time=";
            final String s11 = "%.3f";
            final Locale us = Locale.US;
            // Milliseconds become seconds with three decimals in Locale.US, so the decimal mark is
            // a dot: 90500 ms gives 90.500.
            final Object[] args = {mediaSource.startTime / 1E3};
            media.addOption(s10 + String.format(us, s11, Arrays.copyOf(args, args.length)));
        }
        // Starts paused only when the source neither plays when ready nor auto-starts.
        if (!playWhenReady && !autoStart) {
            media.addOption(":start-paused");
        }
        // An auto-started source that should not play yet runs muted, and play clears the mute.
        this.muteState.muted = !playWhenReady && autoStart;
        this.applyVolume();
        final Iterator slaveIterator = mediaSource.slaves.iterator();
        while (slaveIterator.hasNext()) {
            final MediaSlave mediaSlave = (MediaSlave) slaveIterator.next();
            // Each slave is added with the same type, and selected ones get the higher priority.
            media.addSlave(new IMedia.Slave(0, mediaSlave.selected ? 4 : 0, mediaSlave.uri));
        }
        this.mediaPlayer.setMedia(media);
        this.prepared = true;
        // The player keeps its own reference to the media after setMedia, so the local one is
        // released here.
        media.release();
        this.setState(EngineState.BUFFERING);
        final ReleaseGate eventCounter = this.eventCounter;
        // Each open, resetPlayer and release bumps sequence, so a PendingToken records which open
        // it belongs to.
        eventCounter.sequence++;
        Object o;
        // while older players are still being released, start later
        if (((LinkedHashSet) eventCounter.pending).isEmpty()) {
            eventCounter.barrier = null;
            o = NowSentinel.NOW;
        }
        else {
            // While barrier is non-null, play and pause only record playWhenReady, and
            // attachSurface only stores the surface.
            eventCounter.barrier = eventCounter.sequence;
            o = new PendingToken(eventCounter.sequence);
        }
        final Object o2 = o;
        if (o2.equals(NowSentinel.NOW)) {
            this.startPlayback();
        }
        else if (o2 instanceof PendingToken) {
            final VlcRunnable dispatchRunnable = new VlcRunnable(4, this, (PendingToken) o2);
            // The deferred start is posted to run 1500 ms later with this open's token.
            this.handler.postDelayed(dispatchRunnable, 1500L);
        }
        else {
            throw new FormattedException(false);
        }
    }

    @Override
    public void play() {
        this.playWhenReady = true;
        final MuteState muteState = this.muteState;
        // Clearing a mute that open set for an auto-started source restores the stored volume.
        if (muteState.muted) {
            muteState.muted = false;
            this.applyVolume();
        }
        // The player is told to play only when media is set, no deferred start is pending and it
        // is not already playing.
        if (this.prepared && this.eventCounter.barrier == null && !this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.play();
        }
    }

    @Override
    public void pause() {
        this.playWhenReady = false;
        // Like play, pausing is skipped while a start is deferred or the player is not playing.
        if (this.prepared && this.eventCounter.barrier == null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        // The player is swapped for a fresh one and IDLE is reported, while mediaSource keeps the
        // last source.
        this.resetPlayer();
        this.setState(EngineState.IDLE);
    }

    @Override
    public void seekTo(final long now) {
        // Seeks made before the ready flag is set are dropped, not queued.
        if (!this.ready) {
            return;
        }
        this.mediaPlayer.setTime(now);
    }

    @Override
    public EngineState getState() {
        return this.state;
    }

    @Override
    public void restart() {
        final MediaSource mediaSource = this.mediaSource;
        if (mediaSource == null) {
            return;
        }
        if (mediaSource.live) {
            // Live sources are reopened from a copy carrying the current playWhenReady, and others
            // seek back to 0.
            this.open(MediaSource.copy(mediaSource, this.playWhenReady, 2039));
        }
        else {
            this.seekTo(0L);
        }
    }

    @Override
    public void selectTrack(SelectableTrackType type, String id) {
        // accepts no id or a numeric one
        if (id == null || id.length() == 0 || StringsKt.toIntOrNull(id) != null) {
            // The choice is stored before applyTrack runs its TrackSelections lookup, and then the
            // listener is asked to refresh.
            this.trackCache.put(type, id);
            this.applyTrack(type);
            final EngineListener listener = this.listener;
            if (listener != null) {
                listener.refresh();
            }
        }
    }

    @Override
    public void setVolume(float set) {
        // Clamped to 0..1. For example, 1.4 becomes 1.0, which applyVolume sends as 100.
        set = RangesKt.coerceIn(set, 0.0f, 1.0f);
        this.volume = set;
        this.applyVolume();
    }

    @Override
    public void setRate(final float rate) {
        // Stored first so every player made later by createPlayer gets the same rate.
        this.rate = rate;
        if (!this.released) {
            this.mediaPlayer.setRate(rate);
        }
    }

    @Override
    public void setListener(EngineListener listener) {
        this.listener = listener;
    }

    @Override
    public int getVideoWidth() {
        return this.videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return this.videoHeight;
    }

    @Override
    public void attachSurface(SurfaceView surfaceView) {
        // Nothing happens after release, or when this surface is already the attached one.
        if (!this.released && (this.surfaceView != surfaceView || !this.mediaPlayer.getVLCVout().areViewsAttached())) {
            this.detachSurface();
            this.surfaceView = surfaceView;
            // While a start is deferred, only the surface is remembered, and startPlayback
            // attaches it later.
            if (this.eventCounter.barrier == null) {
                final IVLCVout vlcVout = this.mediaPlayer.getVLCVout();
                if (!vlcVout.areViewsAttached()) {
                    vlcVout.setVideoView(surfaceView);
                    vlcVout.attachViews(null);
                    this.updateSurfaceSize();
                }
            }
            // The layout listener is added on each attach, after detachSurface removed it from the
            // previous surface.
            surfaceView.addOnLayoutChangeListener((View.OnLayoutChangeListener) this.layoutListener);
        }
    }

    @Override
    public void detachSurface() {
        // The stored surface and its layout listener are dropped even after release. Only the
        // libVLC views need a live player.
        final SurfaceView surfaceView = this.surfaceView;
        if (surfaceView != null) {
            surfaceView.removeOnLayoutChangeListener((View.OnLayoutChangeListener) this.layoutListener);
        }
        this.surfaceView = null;
        if (!this.released && this.mediaPlayer.getVLCVout().areViewsAttached()) {
            final MediaPlayer mediaPlayer = this.mediaPlayer;
            try {
                // A NullPointerException from libVLC here is logged and swallowed, so detaching
                // never throws it.
                mediaPlayer.getVLCVout().detachViews();
            }
            catch (NullPointerException ex) {
                Log.w("OrbitPlayback", "libVLC could not release a surface it never made", (Throwable) ex);
            }
        }
    }

    @Override
    public void release() {
        if (this.released) {
            return;
        }
        this.detachSurface();
        this.released = true;
        // Bumping sequence and clearing barrier leave any posted start with an outdated token.
        // prepared=false also makes startPlayback return early.
        final ReleaseGate eventCounter = this.eventCounter;
        eventCounter.sequence++;
        eventCounter.barrier = null;
        this.prepared = false;
        ResultTask resultTask;
        // The stored callback is used for this final release and then cleared. Without one, a
        // no-op task is passed.
        if (this.releaseCallback == null) {
            resultTask = () -> Unit.INSTANCE;
        }
        else {
            resultTask = this.releaseCallback;
        }
        this.releaseCallback = null;
        this.releasePlayer(this.mediaPlayer, resultTask);
    }

    /**
     * Builds a player wired to a new VlcEventListener with the current volume and rate, so a
     * replacement behaves like the player it replaces.
     */
    public final MediaPlayer createPlayer() {
        final MediaPlayer mediaPlayer = new MediaPlayer(this.libVLC);
        mediaPlayer.setEventListener((MediaPlayer.EventListener) new VlcEventListener(this));
        // Volume goes to libVLC as a 0 to 100 integer, so 0.5 gives 50. A mute sends 0 but keeps
        // volume.
        mediaPlayer.setVolume((int) ((this.muteState.muted ? 0.0f : this.volume) * 100));
        if (this.rate != 1.0f) {
            mediaPlayer.setRate(this.rate);
        }
        return mediaPlayer;
    }

    public final void startPlayback() {
        // A stop, reset or release between open and a deferred start leaves prepared false, so the
        // start is dropped.
        if (this.released || !this.prepared) {
            return;
        }
        // A surface stored while the start was deferred is attached here before play.
        final SurfaceView surfaceView = this.surfaceView;
        if (surfaceView != null) {
            final IVLCVout vlcVout = this.mediaPlayer.getVLCVout();
            if (!vlcVout.areViewsAttached()) {
                vlcVout.setVideoView(surfaceView);
                vlcVout.attachViews(null);
                this.updateSurfaceSize();
            }
        }
        this.mediaPlayer.play();
    }

    public final void releasePlayer(final MediaPlayer mediaPlayer, final ResultTask resultTask) {
        // Removing the listener first keeps events from the old player out of this engine's state.
        mediaPlayer.setEventListener((MediaPlayer.EventListener) null);
        if (mediaPlayer.getVLCVout().areViewsAttached()) {
            try {
                mediaPlayer.getVLCVout().detachViews();
            }
            catch (NullPointerException ex) {
                Log.w("OrbitPlayback", "libVLC could not release a surface it never made", (Throwable) ex);
            }
        }
        final ReleaseGate eventCounter = this.eventCounter;
        // Each release gets the next id and is added to pending, which open checks. The id goes to
        // VlcReleaseCallback together with the task.
        final int releaseId = eventCounter.releaseId + 1;
        eventCounter.releaseId = releaseId;
        ((LinkedHashSet) eventCounter.pending).add(releaseId);
        final VlcReleaseCallback chainedTask = new VlcReleaseCallback(resultTask, this, releaseId);
        // the native release runs off the main thread
        LibVlcHolder.EXECUTOR.execute(new VlcRunnable(5, mediaPlayer, chainedTask));
    }

    public final void resetPlayer() {
        // Bumping sequence and clearing barrier outdate any start posted by an earlier open.
        ++this.eventCounter.sequence;
        this.eventCounter.barrier = null;
        // Only a player that was given media is replaced, and an unused one is kept.
        if (this.prepared) {
            this.prepared = false;
            this.releasePlayer(this.mediaPlayer, () -> Unit.INSTANCE);
            this.mediaPlayer = this.createPlayer();
        }
    }

    public final void applyVolume() {
        // After release, mediaPlayer is the released instance, so it is not touched.
        if (this.released) {
            return;
        }
        this.mediaPlayer.setVolume((int) ((this.muteState.muted ? 0.0f : this.volume) * 100));
    }

    public final void updateSurfaceSize() {
        final SurfaceView surfaceView = this.surfaceView;
        // Sizes are applied only once the view is laid out with both dimensions above 0.
        if (surfaceView != null && surfaceView.getWidth() > 0 && surfaceView.getHeight() > 0) {
            this.mediaPlayer.getVLCVout().setWindowSize(surfaceView.getWidth(), surfaceView.getHeight());
            final MediaPlayer mediaPlayer = this.mediaPlayer;
            final StringBuilder sb = new StringBuilder().append(surfaceView.getWidth()).append(':').append(surfaceView.getHeight());
            final String s = String.valueOf(sb);
            // The aspect ratio follows the view, so 1920 by 1080 gives "1920:1080". Scale 0 lets
            // libVLC fit the video to the window.
            mediaPlayer.setAspectRatio(s);
            this.mediaPlayer.setScale(0.0f);
        }
    }

    public final void setState(final EngineState state) {
        // Repeated states are not reported, so the listener only sees real transitions.
        if (this.state == state) {
            return;
        }
        this.state = state;
        final EngineListener listener = this.listener;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public final void updateVideoSize() {
        Object currentVideoTrack;
        // A throwing call becomes a Result failure and is treated as having no video track.
        try {
            currentVideoTrack = this.mediaPlayer.getCurrentVideoTrack();
        } catch (Throwable e) {
            currentVideoTrack = ResultKt.createFailure(e);
        }
        final IMedia.VideoTrack videoTrack = (IMedia.VideoTrack) (currentVideoTrack instanceof kotlin.Result.Failure ? null : currentVideoTrack);
        if (videoTrack != null && videoTrack.width > 0 && videoTrack.height > 0) {
            int width = videoTrack.width;
            // apply the sample aspect ratio when it is known
            if (videoTrack.sarNum > 0 && videoTrack.sarDen > 0) {
                // Long math avoids overflow. Width 720 with ratio 16:11 gives 11520 / 11 = 1047.
                width = (int) ((long) width * videoTrack.sarNum / videoTrack.sarDen);
            }
            // The listener's controller is notified only when the displayed size actually changes.
            if (width != this.videoWidth || videoTrack.height != this.videoHeight) {
                this.videoWidth = width;
                this.videoHeight = videoTrack.height;
                final EngineListener listener = this.listener;
                if (listener != null) {
                    ((PlaybackController) listener.value).onVideoSizeChanged();
                }
            }
        }
    }

    public final void applyTrack(final SelectableTrackType selectableTrackType) {
        // Does nothing until a prepared, unreleased player exists.
        if (this.released || !this.prepared) {
            return;
        }
        List enrichLanguages = this.getTracks(selectableTrackType);
        Object media;
        // A failing getMedia leaves the track list without languages.
        try {
            media = this.mediaPlayer.getMedia();
        } catch (Throwable e) {
            media = ResultKt.createFailure(e);
        }
        final IMedia currentMedia = (IMedia) (media instanceof kotlin.Result.Failure ? null : media);
        if (currentMedia != null) {
            Map languages;
            try {
                // Maps each media track id to its language. Any exception yields an empty map, and
                // the media is released in every case.
                final int trackCount = currentMedia.getTrackCount();
                int index = 0;
                final IntRange range = RangesKt.until(0, trackCount);
                final ArrayList mediaTracks = new ArrayList<>();
                final Iterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    final IMedia.Track track = currentMedia.getTrack(((IntIterator) iterator).nextInt());
                    if (track != null) {
                        mediaTracks.add(track);
                    }
                }
                final int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(mediaTracks, 10));
                languages = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                final int size = mediaTracks.size();
                while (index < size) {
                    final IMedia.Track track = (IMedia.Track) mediaTracks.get(index);
                    index++;
                    languages.put(track.id, track.language);
                }
            } catch (Exception e) {
                languages = MapsKt.emptyMap();
            } finally {
                currentMedia.release();
            }
            final ArrayList enriched = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(enrichLanguages, 10));
            for (Object next : enrichLanguages) {
                final TrackInfo trackInfo = (TrackInfo) next;
                // Track ids are parsed back to ints to look up the language, and unknown ids get
                // null.
                final String language = (String) languages.get(StringsKt.toIntOrNull(trackInfo.id));
                enriched.add(new TrackInfo(trackInfo.id, trackInfo.type, trackInfo.name, language, trackInfo.selected));
            }
            enrichLanguages = enriched;
        }
        final MediaSource mediaSource = this.mediaSource;
        String s2;
        if (mediaSource != null) {
            // The preferred language comes from the source: audio for AUDIO, subtitles for other
            // types.
            if (selectableTrackType == SelectableTrackType.AUDIO) {
                s2 = mediaSource.audioLanguage;
            }
            else {
                s2 = mediaSource.subtitleLanguage;
            }
        }
        else {
            s2 = null;
        }
        final String s3 = s2;
        final TrackDecision select = this.trackCache.select(selectableTrackType, enrichLanguages, s3);
        // NoSelection leaves the current track alone. OffMode turns the track off with -1, and a
        // SelectId whose id is not numeric is dropped.
        if (select.equals(NoSelection2.INSTANCE)) {
            return;
        }
        int intValue;
        if (select.equals(OffMode2.INSTANCE)) {
            intValue = -1;
        }
        else {
            if (!(select instanceof SelectId)) {
                throw new FormattedException(false);
            }
            final Integer parseInt = StringsKt.toIntOrNull(((SelectId) select).id);
            if (parseInt == null) {
                return;
            }
            intValue = parseInt;
        }
        // AUDIO goes to the audio track, and every other type to the subtitle track.
        if (selectableTrackType == SelectableTrackType.AUDIO) {
            this.mediaPlayer.setAudioTrack(intValue);
        }
        else {
            this.mediaPlayer.setSpuTrack(intValue);
        }
    }
}
