/*
 * Reacts to Media3 callbacks for one player instance on behalf of MainActivity, keeping analytics,
 * the screen, subtitle restore and the timeshift state machine in step with that player. Many
 * handlers first compare activity.player with this listener's own player. A player that has been
 * replaced can still log and count, but it cannot change the current playback or the screen.
 * onPlayerError tries fixes in order: an in-place recovery for local-buffer or live-pipe modes, an
 * archive reconnect, a backoff reconnect, a one-time yield from AGENT_AUDIO playback, and last an
 * on-screen message chosen from the HTTP status and the error code. The firstFrameShown and
 * reconnecting flags belong to this listener and carry state between callbacks.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ActivePlayerListener implements Player.Listener {

    public final MainActivity activity;
    public final AudioMode playerEngine;
    public final StartState source;
    public final String streamKey;
    public final OrderedSetPair retryHandler;
    public final Player player;
    public final ArchiveKey logger;
    /**
     * Passed unchanged to each ReconnectTask that this listener schedules.
     */
    public final int attempt;
    /**
     * Gates both the archive reconnect and the backoff reconnect in onPlayerError.
     */
    public final boolean allowReconnect;
    public final ResolvedStream reconnectConfig;
    /**
     * Runs only while the current player is playing. onPlayerError stops it and reads totalElapsed
     * as aliveForMs, which feeds the reconnect decisions.
     */
    public final ElapsedTimer errorCounter;
    /**
     * Set once a backoff reconnect is scheduled and never cleared here. A later error from the
     * same listener therefore cannot schedule a second reconnect.
     */
    public boolean reconnecting;
    /**
     * Set by onRenderedFirstFrame and never cleared. It decides whether a ready video stream
     * restores the screen or still shows STARTING.
     */
    public boolean firstFrameShown;

    public ActivePlayerListener(MainActivity activity, Player player, StartState source, ArchiveKey logger,
                             AudioMode playerEngine, String streamKey, int attempt, OrderedSetPair retryHandler,
                             boolean allowReconnect, ResolvedStream reconnectConfig) {
        this.activity = activity;
        this.player = player;
        this.source = source;
        this.logger = logger;
        this.playerEngine = playerEngine;
        this.streamKey = streamKey;
        this.attempt = attempt;
        this.retryHandler = retryHandler;
        this.allowReconnect = allowReconnect;
        this.reconnectConfig = reconnectConfig;
        ElapsedRealtimeClock7 clock = ElapsedRealtimeClock7.INSTANCE;
        // A fresh timer per listener, so aliveForMs counts only this player's playing time.
        this.errorCounter = new ElapsedTimer();
    }

    @Override
    public final void onPlaybackStateChanged(final int playbackState) {
        // Usage analytics follow only the current player. It counts as buffering only when
        // playWhenReady is set and the state is buffering.
        if (activity.player == this.player) {
            AnalyticsTimer.usageDelivery.update(player.isPlaying(), player.getPlayWhenReady() && playbackState == Player.STATE_BUFFERING);
        }
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                activity.logWaitingState(WaitState.BUFFERING);
                break;
            case Player.STATE_READY:
                // A READY video stream with no frame drawn yet shows STARTING. An audio-only
                // stream, or video after its first frame, restores the normal screen at once.
                if (!firstFrameShown && player.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO)) {
                    activity.logWaitingState(WaitState.STARTING);
                } else {
                    MainActivity.restoreScreenState(activity);
                }
                break;
            case Player.STATE_ENDED:
                ChannelGuideView screen = activity.screen;
                // screen is a late-initialized property, and reading it before it is set throws.
                // The same guard appears before every use of screen below.
                if (screen == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                CoreUtils.showStringResource(activity, R.string.main_programme_ended_8529d1, "getString(...)", screen);
                activity.saveHistory();
                // History is saved on every end. The playback position is saved only when an entry
                // is being played.
                if (activity.currentEntry != null) {
                    activity.savePlaybackPosition(player);
                }
                final Programme programme = activity.archiveEntry;
                // An archive programme that is playing now on the current player, with
                // lastChannelId2 unset, restarts from one second after the programme's start
                // instead of staying ended.
                if (programme != null && activity.isPlayingNow && activity.player == player && activity.lastChannelId2 == null) {
                    activity.seekToTime(programme.startMs() + 1000, RequestAudience.VIEWER, activity.seekOffset);
                }
                break;
        }
    }

    @Override
    public final void onEvents(final Player player, final Player.Events events) {
        Intrinsics.checkNotNullParameter(player, "player");
        Player.Events flagSet = events;
        MainActivity mainActivity = activity;
        // Media3 event 1 is a media item transition and 11 is a position discontinuity; either one
        // bumps bufferUnderrunCount. Event 2, tracks changed, bumps droppedFrameCount. The counts
        // grow for any player, replaced or not.
        if (flagSet.containsAny(1, 11)) mainActivity.bufferUnderrunCount++;
        if (flagSet.contains(2)) mainActivity.droppedFrameCount++;
        LinkedHashSet keys = MainActivity.sessionKeys;
        mainActivity.bindSession();
        // The coordinator's state follows the player (the agent's orbit_state and playback commands read it).
        new TaskRunner7(23, mainActivity.getSettings().getPlaybackCoordinator()).call();
        // Video presence is re-read only for this listener's own player, and only on tracks,
        // is-playing or media-item events.
        if (this.player == player && flagSet.containsAny(2, 7, 1)) {
            ChannelGuideView screen = mainActivity.screen;
            if (screen == null) {
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            }
            screen.setVideoPresent(this.player.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO));
        }
        // Track changes post the new group count, and media-item transitions post a refresh.
        if (flagSet.contains(2)) {
            mainActivity.getSettings().events.post(new TrackCountEvent(player.getCurrentTracks().getGroups().size()));
        }
        if (flagSet.contains(1)) {
            mainActivity.getSettings().events.post(EventsRefresh.INSTANCE);
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        MainActivity mainActivity = activity;
        Player p = mainActivity.player;
        Player p2 = this.player;
        if (p == p2) {
            // The alive timer follows isPlaying only on the current player, so a replaced player
            // adds no time.
            errorCounter.setRunning(isPlaying);
            UsageRecorder usage = AnalyticsTimer.usageDelivery;
            boolean isBuffering = p2.getPlayWhenReady() && p2.getPlaybackState() == Player.STATE_BUFFERING;
            usage.update(isPlaying, isBuffering);
            // Playing with no video track resets the recorder. onRenderedFirstFrame does the same
            // reset once video draws.
            if (isPlaying && !p2.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO)) {
                usage.reset();
            }
        }
        SubtitleController value = (SubtitleController) mainActivity.lazyGuideState.getValue();
        TaskDispatcher hideTask = value.hideRunnable;
        View playerView = value.view;
        // On start, the hide task is re-posted when an interval lies after the current position or
        // a visibility is set. Removing it first leaves one pending copy. A null position counts
        // as 0.
        if (isPlaying) {
            TimeIntervals intervals = value.state;
            Long current = (Long) value.primaryCallback.call();
            long position = current != null ? current.longValue() : 0L;
            if (intervals.hasIntervalAfter(position) || value.visibility != null) {
                playerView.removeCallbacks(hideTask);
                playerView.post(hideTask);
            }
        }
        mainActivity.cancelRefresh();
        EngagementTracker analytics = mainActivity.appComponents;
        Channel ch = mainActivity.currentChannel;
        String sourceId = null;
        if (ch != null) {
            // The source id is reported only when no entry or recording is playing and the channel
            // is not unavailable. Otherwise trackScreen receives null.
            Channel usageCh = mainActivity.currentEntry != null || mainActivity.currentRecording != null || mainActivity.isUnavailable(ch)
                    ? null : ch;
            if (usageCh != null) sourceId = usageCh.getSourceId();
        }
        analytics.trackScreen(sourceId, isPlaying);
        if (isPlaying) {
            ChannelGuideView screen = mainActivity.screen;
            if (screen == null) {
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            }
            screen.showPlayer();
        }
        mainActivity.saveHistory();
        MainActivity.syncPlaybackProgress(mainActivity);
        HostUi controls = mainActivity.disposables;
        // Both control fields are set before publish, so a single publish carries the playing and
        // fullscreen state together.
        boolean fullscreen = mainActivity.getPlaybackState().isLiveOrBuffering();
        controls.playing = isPlaying;
        controls.fullscreen = fullscreen;
        controls.publish();

        // These are the same conditions as the ready-state branch above: no error, ready, and
        // either a drawn first frame or no video track.
        if (p2.getPlayerError() == null && p2.getPlaybackState() == Player.STATE_READY &&
                (firstFrameShown || !p2.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO))) {
            MainActivity.restoreScreenState(mainActivity);
        }
    }

    @Override
    public final void onPlayerError(final PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // The log line is written for every player, current or replaced.
        ArchiveKey log = this.logger;
        if (log != null) {
            log.log("player failed " + error.getMessage() + " player=" + playerEngine.getLabel());
        }
        // Usage error events count only for the current player. The synchronized block keeps the
        // read and the update of lastError together.
        if (activity.player == this.player) {
            UsageRecorder usage = AnalyticsTimer.usageDelivery;
            int failedCode = error.errorCode;
            synchronized (usage) {
                if (usage.enabled) {
                    long now = ((Number) ElapsedRealtimeCallable.INSTANCE.call()).longValue();
                    Pair last = usage.lastError;
                    // The same error code is reported at most once a minute
                    if (last == null || ((Number) last.getFirst()).intValue() != failedCode || now - ((Number) last.getSecond()).longValue() >= 60000L) {
                        // Example: code 2001 logged at 10,000 ms. A repeat at 50,000 ms is
                        // dropped, while one at 70,000 ms is logged and moves lastError to 70,000.
                        // A different code is logged at once.
                        usage.lastError = new Pair(Integer.valueOf(failedCode), Long.valueOf(now));
                        Pair codeParam = new Pair("error_code", Long.valueOf((long) failedCode));
                        PlaybackTypeProvider typeProvider = usage.playbackSource;
                        String playbackType;
                        // Both a missing provider and a null type report playback_type as
                        // "unknown".
                        if (typeProvider == null || (playbackType = typeProvider.currentType()) == null) {
                            playbackType = "unknown";
                        }
                        usage.logEvent("playback_error", codeParam, new Pair("playback_type", playbackType));
                    }
                }
            }
        }
        ((PlaybackStatsStore) activity.loggerLazy.getValue()).incrementDayCounter("play_errors");
        Object lock = FileLogger.lock;
        String message = error.getMessage();
        ChannelPlaybackMode mode = ((ChannelPlaybackState) activity.getPlaybackState().stateMachine.secondary).mode;
        String engine = playerEngine.getLabel();
        FileLogger.warn("Playback", message + " mode=" + mode + " player=" + engine, error);
        // In local-buffer mode, code 1002 (Media3 behind-live-window) is handled as running off
        // the start of the buffer, not as a failure to recover from.
        if (((ChannelPlaybackState) activity.getPlaybackState().stateMachine.secondary).mode == ChannelPlaybackMode.LOCAL_BUFFER && error.errorCode == 1002) {
            // A replaced player's late error leaves the current playback and the screen alone.
            if (activity.player != this.player) {
                return;
            }
            // The seek comes before prepare, so the re-prepared player starts from position 0 and
            // not from where it failed.
            this.player.seekTo(0L);
            activity.clearPending(retryHandler);
            this.player.prepare();
            ChannelGuideView screen = activity.screen;
            if (screen == null) {
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            }
            CoreUtils.showStringResource(activity, R.string.main_reached_the_start_of_the_available_buffer_5b3924, "getString(...)", screen);
            return;
        }
        MainActivity mainActivity = activity;
        if (mainActivity.player == this.player) {
            ChannelPlaybackController playback = mainActivity.getPlaybackState();
            long pos = this.player.getCurrentPosition();
            int code = error.errorCode;
            String fallbackReason = null;
            // Only input/output codes (code / 1000 == 2), a fall behind the live window, an unspecified
            // error and a malformed container try an in-place fallback. Any other code goes straight
            // to reconnect or an error message.
            if (code / 1000 == 2 || code == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW || code == PlaybackException.ERROR_CODE_UNSPECIFIED || code == PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED) {
                // The recovery depends on the state machine's current mode. Any mode other than
                // these two leaves fallbackReason null.
                switch (((ChannelPlaybackState) playback.stateMachine.secondary).mode) {
                    case LOCAL_BUFFER -> {
                        ChannelEventHandler active = playback.host;
                        AudioMode preferred = playback.preferredEngine;
                        // With no preferred engine set, the host's resolved source decides which
                        // engine is in use.
                        if (preferred == null) {
                            preferred = active.resolveSource();
                        }
                        boolean wasPaused = ((ChannelPlaybackState) playback.stateMachine.secondary).paused;
                        boolean isExo = preferred == AudioMode.EXO;
                        RecoveryCount takeover = playback.timeline;
                        long now = ((Number) ElapsedRealtimeCallable.INSTANCE.call()).longValue();
                        // count counts recent recoveries and lastMs holds when the last one happened.
                        // After 60 s without errors the count restarts. With errors 10 s apart,
                        // the sixth error leaves action null and falls through to reconnect.
                        if (takeover.count > 0 && now - takeover.lastMs >= 60000L) {
                            takeover.count = 0;
                        }
                        takeover.lastMs = now;
                        RecoveryAction action = null;
                        // Decision for counts 1 to 5: a non-EXO engine always jumps LIVE. EXO
                        // reopens HERE on the first error or while paused, and otherwise SKIPs
                        // forward. Example: an EXO error that is the third within a minute while
                        // playing gives SKIP.
                        if (takeover.count < 5) {
                            takeover.count++;
                            if (!isExo) action = RecoveryAction.LIVE;
                            else if (takeover.count == 1 || wasPaused) action = RecoveryAction.HERE;
                            else action = RecoveryAction.SKIP;
                        }
                        if (action != null) {
                            switch (action) {
                                case LIVE -> {
                                    // The host stops only when live play is possible for this
                                    // engine, but jumpToLive runs either way.
                                    if (playback.canPlayLive(preferred)) active.stopPlayback();
                                    playback.jumpToLive();
                                    fallbackReason = "buffer reopened at the live edge";
                                }
                                case SKIP -> {
                                    String skip = null;
                                    Player sp = active.activity.player;
                                    if (sp != null) {
                                        long cur = sp.getCurrentPosition();
                                        Object tag = sp.getCurrentManifest();
                                        HlsManifest h4 = tag instanceof HlsManifest ? (HlsManifest) tag : null;
                                        HlsMediaPlaylist r = h4 != null ? h4.mediaPlaylist : null;
                                        // The skip distance is one HLS target duration, or 6000 ms
                                        // when the manifest is not HLS. Example: a
                                        // targetDurationUs of 4,000,000 gives 4000, so a failure
                                        // at 120,000 ms seeks to 124,000.
                                        long segMs = r != null ? r.targetDurationUs / 1000 : 6000L;
                                        long target = cur + segMs;
                                        // -9223372036854775807L is C.TIME_UNSET. An unknown
                                        // duration, or a target at or past the end, leaves skip
                                        // null and falls back to the live edge below.
                                        if (sp.getDuration() != -9223372036854775807L && target < sp.getDuration()) {
                                            active.stopPlayback();
                                            sp.seekTo(target);
                                            skip = "buffer reopened past the failed segment";
                                        }
                                    }
                                    if (skip == null) {
                                        if (playback.canPlayLive(preferred)) active.stopPlayback();
                                        playback.jumpToLive();
                                        skip = "buffer reopened at the live edge";
                                    }
                                    fallbackReason = skip;
                                }
                                case HERE -> {
                                    active.stopPlayback();
                                    fallbackReason = "buffer reopened where it was";
                                }
                                default -> throw new FormattedException(false);
                            }
                        }
                    }
                    case LIVE_PIPE -> {
                        // The mode is checked again on the state itself. A ready local buffer is
                        // entered at lastSeen plus the player position, mapped by
                        // toBufferPosition. Otherwise the machine reduces to LiveFallback.
                        ChannelPlaybackState state = (ChannelPlaybackState) playback.stateMachine.secondary;
                        if (state.mode == ChannelPlaybackMode.LIVE_PIPE) {
                            if (state.localBufferReady) {
                                playback.stateMachine.reduceState(new SeekLocal(playback.summary.toBufferPosition(playback.lastSeen + pos)));
                            } else {
                                playback.stateMachine.reduceState(LiveFallback.INSTANCE);
                            }
                            fallbackReason = "live pipe fell back";
                        }
                    }
                }
            }
            // Any in-place recovery ends the handler with a BUFFERING wait. No reconnect and no
            // message follow.
            if (fallbackReason != null) {
                FileLogger.info("Playback", fallbackReason + " after " + error.getMessage());
                activity.logWaitingState(WaitState.BUFFERING);
                return;
            }
        }
        MainActivity mainActivity2 = activity;
        Channel channel = mainActivity2.currentChannel;
        long aliveForMs = 0L;
        // aliveForMs stays 0 for a replaced player. For the current player the timer stops, and
        // its total is how long this player actually played.
        if (mainActivity2.player == this.player) {
            ElapsedTimer timer = this.errorCounter;
            timer.setRunning(false);
            aliveForMs = timer.totalElapsed;
        }
        if (channel != null) {
            Programme programme = mainActivity2.archiveEntry;
            // An archive programme reconnects at its offset plus the current position, with a
            // negative position counted as 0, and it starts paused if playWhenReady was off.
            // Example: offset 600,000 and position 30,000 give 630,000.
            if (programme != null && this.allowReconnect && mainActivity2.player == this.player) {
                long replayAt = programme.getOffsetMs();
                long pos0 = this.player.getCurrentPosition();
                boolean isPlayingNow = this.player.getPlayWhenReady();
                Target target = new Target(replayAt + (pos0 < 0L ? 0L : pos0), !isPlayingNow);
                // When tryReconnect handles the error, nothing else in this handler runs.
                if (MainActivity.tryReconnect(mainActivity2, channel, error, target, aliveForMs)) {
                    return;
                }
            }
        }
        Long backoffMs;
        // A backoff reconnect needs all of the following: a live stream, reconnects allowed, an
        // inactive playback state, a channel, no reconnect already scheduled here, and the current
        // player. retryPolicy gets the classified error, aliveForMs and the "reconnect" preference
        // (default true), and returns a delay or null.
        if (reconnectConfig.live && this.allowReconnect && !activity.getPlaybackState().isActive() && channel != null && !this.reconnecting && activity.player == this.player) {
            Set codes = ErrorClassifier.codes;
            backoffMs = activity.retryPolicy.decide(ErrorClassifier.classify(error.errorCode, error.getCause()), aliveForMs, activity.getPreferences().getBoolean("reconnect", true), true);
        } else {
            backoffMs = null;
        }
        if (channel != null && backoffMs != null) {
            // The flag is set before scheduling, so a second error from this listener during the
            // delay is not scheduled again.
            this.reconnecting = true;
            activity.logWaitingState(WaitState.RECONNECTING);
            scheduleReconnect(channel, activity.activeLoadCount, backoffMs.longValue());
            return;
        }
        MainActivity mainActivity3 = activity;
        if (mainActivity3.player == this.player) {
            OrderedSetPair emptySet = mainActivity3.audioState;
            String sourceKey = mainActivity3.getSourceKey();
            StartState source = this.source;
            int errorCode = error.errorCode;
            Intrinsics.checkNotNullParameter(sourceKey, "key");
            // AGENT_AUDIO playback yields on a 3xxx to 5xxx error, but only once per source key:
            // add returns false for a key already in audioState.first. Example: 4003 gives
            // category 4 and yields the first time, then falls through on a repeat.
            if (source.overruled == OverruleReason.AGENT_AUDIO) {
                LinkedHashSet knownSchemes = PlayerRouting.knownSchemes;
                int category = errorCode / 1000;
                if (3 <= category && category < 6 && emptySet.first.add(sourceKey)) {
                    yieldAiSubtitles(error.getMessage());
                    return;
                }
            }
        }
        ProviderException failure = null;
        // With a channel, the classified error and the viewer streams listed for its source become
        // a ProviderException. A non-null result supplies the message ahead of the status and code
        // rules.
        if (channel != null) {
            MainActivity mainActivity4 = activity;
            Set codes = ErrorClassifier.codes;
            Throwable classified = ErrorClassifier.classify(error.errorCode, error.getCause());
            StreamSessionManager sessions = mainActivity4.getPlaybackEvents();
            String streamId = channel.getSourceId();
            failure = MediaUtils2.buildRecordingRefusedError(classified, sessions.listStreams(streamId != null ? mainActivity4.getOptionsStore().findSource(streamId) : null, StreamKind.VIEWER));
        }
        MainActivity mainActivity5 = activity;
        ChannelGuideView screen = mainActivity5.screen;
        if (screen == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        String message2;
        if (failure != null) {
            message2 = ErrorMessages.getErrorMessage(mainActivity5, failure);
        } else {
            // Walk at most 16 causes of the failure
            List causes = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.take(kotlin.sequences.SequencesKt.generateSequence((Throwable) error, (kotlin.jvm.functions.Function1<Throwable, Throwable>) Throwable::getCause), 16));
            boolean fromArchive = false;
            // Any ArchiveProviderException in the cause chain selects the archive provider
            // message.
            for (Object cause : causes) {
                if ((Throwable) cause instanceof ArchiveProviderException) {
                    fromArchive = true;
                    break;
                }
            }
            if (fromArchive) {
                message2 = mainActivity5.getString(R.string.playback_archive_provider_response);
                Intrinsics.checkNotNullExpressionValue(message2, "getString(...)");
            } else {
                ArrayList httpErrors = new ArrayList<>();
                for (Object cause : causes) {
                    if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                        httpErrors.add(cause);
                    }
                }
                // Only the first HTTP response-code failure in the chain supplies the status.
                HttpDataSource.InvalidResponseCodeException httpError = (HttpDataSource.InvalidResponseCodeException) CollectionsKt.firstOrNull(httpErrors);
                Integer status = httpError != null ? httpError.responseCode : null;
                int code = error.errorCode;
                // The first match wins: 401 or 403 means access, 404 or 410 unavailable, 429 or
                // 5xx server. After that the error code decides: connection failed, timeout, file
                // not found (unavailable), no permission (access), 3001-3004 format, 4001-4005
                // decoder, 5001-5002 audio, 6000-6008 DRM, else generic. Example: status 503 gives
                // the server message whatever the code.
                int messageId = R.string.playback_failure_access;
                if ((status == null || status.intValue() != 401) && (status == null || status.intValue() != 403)) {
                    if ((status == null || status.intValue() != 404) && (status == null || status.intValue() != 410)) {
                        if (status != null && status.intValue() == 429 || status != null && status.intValue() >= 500) {
                            messageId = R.string.playback_failure_server;
                        } else if (code == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) {
                            messageId = R.string.playback_failure_network;
                        } else if (code == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) {
                            messageId = R.string.playback_failure_timeout;
                        } else if (code != PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND) {
                            if (code != PlaybackException.ERROR_CODE_IO_NO_PERMISSION) {
                                messageId = 3001 <= code && code < 3005 ? R.string.playback_failure_format
                                        : 4001 <= code && code < 4006 ? R.string.playback_failure_decoder
                                        : 5001 <= code && code < 5003 ? R.string.playback_failure_audio
                                        : 6000 <= code && code < 6009 ? R.string.playback_failure_drm
                                        : R.string.playback_failure_generic;
                            }
                        } else {
                            messageId = R.string.playback_failure_unavailable;
                        }
                    } else {
                        messageId = R.string.playback_failure_unavailable;
                    }
                }
                message2 = mainActivity5.getString(messageId);
                Intrinsics.checkNotNullExpressionValue(message2, "getString(...)");
            }
        }
        screen.showMessage(message2);
        // Every error that reaches this point shows its message and then calls reconnectNow with
        // 3.
        MainActivity.reconnectNow(3, activity);
    }

    @Override
    public final void onPlayWhenReadyChanged(final boolean playWhenReady, final int reason) {
        // Only user-requested changes on the current player move the timeshift state. Changes for
        // any other reason leave it alone.
        if (activity.player == this.player && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
            // A pause on live starts the timeshift buffer; play goes on from it.
            if (playWhenReady) {
                activity.getPlaybackState().resumeFromBuffer();
            } else {
                activity.getPlaybackState().pauseLive();
            }
        }
        // The time window resets on any play-when-ready change of the current player, whatever the
        // reason.
        if (activity.player == this.player) {
            ChannelGuideView screen = activity.screen;
            if (screen == null) {
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            }
            screen.resetTimeWindow();
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        // The first-frame log line is written at most once per listener, because the flag below
        // stays set.
        if (!firstFrameShown) {
            ArchiveKey log = this.logger;
            if (log != null) {
                log.log("first frame player=" + playerEngine.getLabel());
            }
        }
        firstFrameShown = true;
        MainActivity mainActivity = activity;
        if (mainActivity.player == this.player) {
            AnalyticsTimer.usageDelivery.reset();
            // The player view is shown only when the state is not paused. The screen state is
            // restored either way.
            if (!((ChannelPlaybackState) mainActivity.getPlaybackState().stateMachine.secondary).paused) {
                ChannelGuideView screen = mainActivity.screen;
                if (screen == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                screen.showPlayer();
            }
            MainActivity.restoreScreenState(mainActivity);
        }
    }

    @Override
    public final void onTracksChanged(final Tracks tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        MainActivity mainActivity = activity;
        Player current = mainActivity.player;
        Player p = this.player;
        if (current == p) {
            OrderedSetPair audio = mainActivity.audioState;
            String key = mainActivity.getSourceKey();
            // A type counts as unsupported when it is present but isTypeSupported, which allows
            // tracks that exceed capabilities, finds no supported track of that type.
            int audioUnsupported = tracks.containsType(C.TRACK_TYPE_AUDIO) && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO, true) ? 1 : 0;
            int videoUnsupported = tracks.containsType(C.TRACK_TYPE_VIDEO) && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO, true) ? 1 : 0;
            // As in onPlayerError, AGENT_AUDIO playback yields once per source key, here when a
            // present audio or video type cannot be decoded.
            if (this.source.overruled == OverruleReason.AGENT_AUDIO && (audioUnsupported != 0 || videoUnsupported != 0) && audio.first.add(key)) {
                yieldAiSubtitles("a track without a decoder");
                return;
            }
        }
        PendingPrompt prompt = mainActivity.pendingPrompt;
        TrackRef match = null;
        // A ready prompt is posted to the screen's message queue rather than run inside this
        // callback.
        if (prompt != null && prompt.isReady()) {
            View screen = mainActivity.screen;
            if (screen == null) {
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            }
            screen.post(prompt);
        }
        if (mainActivity.player == p) {
            // Track preferences are applied first, so any restored subtitle override selected
            // below comes after them.
            mainActivity.applyTrackPreferences(p);
        }
        if (mainActivity.player == p) {
            Set modes = SubtitleSettings.modes;
            SharedPreferences preferences = mainActivity.getPreferences();
            Intrinsics.checkNotNullExpressionValue(preferences, "access$getPreferences(...)");
            // Subtitle restore is skipped when the subtitle mode is "ai".
            if (!SubtitleSettings.getMode(preferences).equals("ai")) {
                SubtitleRestore restore = mainActivity.subtitleRestore;
                String playing = mainActivity.getPlayingKey();
                SelectableTrackType kind = SelectableTrackType.SUBTITLE;
                ArrayList candidates = TrackLists.collect(tracks, kind);
                String wanted = (String) restore.trackLabel;
                // restore holds a label together with the stream key it belongs to. On another
                // stream both are cleared. On the same stream the label is matched at most once,
                // since restored stays true after a hit.
                if (wanted != null) {
                    if (!playing.equals((String) restore.playingKey)) {
                        // Another stream is playing: forget the subtitle to restore
                        restore.playingKey = null;
                        restore.trackLabel = null;
                    } else if (!restore.restored) {
                        TrackRef found = TrackMatcher.find(wanted, candidates);
                        if (found != null) {
                            restore.restored = true;
                            match = found;
                        }
                    }
                }
                if (match != null) {
                    mainActivity.selectTrack(p, kind, new TrackOverride(match.group, match.index));
                }
            }
        }
    }

    /**
     * Schedules a ReconnectTask on the screen after delayMs. It carries the requestId, the player,
     * the route, and this listener's engine, stream key and attempt.
     */
    public final void scheduleReconnect(Channel route, int requestId, long delayMs) {
        MainActivity mainActivity = activity;
        View screen = mainActivity.screen;
        if (screen == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        screen.postDelayed(new ReconnectTask(mainActivity, requestId, player, route, playerEngine, streamKey, attempt, this), delayMs);
    }

    /**
     * Logs the hand-back from this engine to the preferred one. It then posts a
     * ChannelUpdateRunnable that captures the load count, position and playWhenReady at call time,
     * so the switch runs after the current callback returns.
     */
    public final void yieldAiSubtitles(String reason) {
        Object lock = FileLogger.lock;
        String engine = playerEngine.getLabel();
        LinkedHashSet keys = MainActivity.sessionKeys;
        String preferred = activity.getPreferredEngine().getLabel();
        FileLogger.info("Playback", "AI subtitles give way: " + engine + " " + reason + ", back to " + preferred);
        int requestId = activity.activeLoadCount;
        long pos = player.getCurrentPosition();
        boolean isPlayingNow = player.getPlayWhenReady();
        MainActivity mainActivity = activity;
        View screen = mainActivity.screen;
        if (screen == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        screen.post(new ChannelUpdateRunnable(mainActivity, requestId, pos, isPlayingNow));
    }
}
