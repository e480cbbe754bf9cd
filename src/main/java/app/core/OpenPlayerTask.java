/*
 * Finishes opening one slot of a multiview grid once its stream lookup has completed. The work is
 * done only if the dialog is still open and the slot's version still equals the token captured
 * when the request began. Otherwise the request handle is closed and any session closer is
 * finished, so a stale result never touches a newer player. On a successful lookup it builds an
 * ExoPlayer through the dialog's factory, sets track limits and audio language, attaches the
 * player to the slot view with a PlayerTrackListener, loads the media source and starts preparing.
 * Failures of the lookup or of player setup are shown as a slot error.
 */
package app.core;

import android.content.Context;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import bg.orbit.tv.R;

import java.util.Collections;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class OpenPlayerTask implements Runnable {
    public final MultiViewGridDialog host;
    public final int index;
    public final int token;
    public final RequestHandle resource;
    public final Wrapper result;
    public final Object source;
    public final MultiviewChoice config;
    public final long timeoutMs;
    public final boolean playWhenReady;
    public final Channel listener;

    /**
     * token is the slot version at request time; source is either a ResolvedStream or a
     * kotlin.Result.Failure; timeoutMs serves as the start position for movies.
     */
    public OpenPlayerTask(MultiViewGridDialog host, int index, int i, RequestHandle requestHandle, Wrapper wrapper, Object obj, MultiviewChoice multiviewChoice, long timeoutMs, boolean z, Channel channel) {
        this.host = host;
        this.index = index;
        this.token = i;
        this.resource = requestHandle;
        this.result = wrapper;
        this.source = obj;
        this.config = multiviewChoice;
        this.timeoutMs = timeoutMs;
        this.playWhenReady = z;
        this.listener = channel;
    }

    @Override
    public final void run() {
        if (!this.host.dismissed) {
            final int[] iArr = this.host.slotVersions;
            final int i = this.index;
            final int i2 = iArr[i];
            final int i3 = this.token;
            // A mismatch means the slot was reassigned after this request started, so the result
            // falls through to the discard path below.
            if (i2 == i3) {
                ((Object[]) this.host.slotSubscriptions)[i] = this.result.value;
                boolean z = this.source instanceof kotlin.Result.Failure;
                if (!z) {
                    ResolvedStream resolvedStream = (ResolvedStream) this.source;
                    Object outcome;
                    // Any throwable during setup is captured as a Result failure instead of
                    // escaping the runnable.
                    try {
                        Context context = this.host.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        final ExoPlayer exoPlayer = (ExoPlayer) this.host.playerFactory.invoke(context, resolvedStream);
                        // Stored in players before configuration, so the slot holds the player
                        // even if a later step throws.
                        this.host.players[i] = exoPlayer;
                        final ExoPlayer player = exoPlayer;
                        final TrackSelectionParameters trackParams = player.getTrackSelectionParameters();
                        trackParams.getClass();
                        final TrackSelectionParameters.Builder trackParamsBuilder = trackParams.buildUpon();
                        // With no focused slot (a negative index) this tile is capped at 1920x1080
                        // and 8 Mbps; when a slot is focused, the player's existing limits are
                        // kept.
                        if (this.host.focusedSlot < 0) {
                            trackParamsBuilder.setMaxVideoSize(1920, 1080);
                            trackParamsBuilder.setMaxVideoBitrate(8000000);
                        }
                        // Audio stays enabled; the preferred language comes from the "viewer"
                        // preferences under audio_language, defaulting to "bg".
                        trackParamsBuilder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false);
                        trackParamsBuilder.setPreferredAudioLanguage(this.host.getContext().getSharedPreferences("viewer", Context.MODE_PRIVATE).getString("audio_language", "bg"));
                        player.setTrackSelectionParameters(trackParamsBuilder.build());
                        this.host.slotViews[i].setPlayer(player);
                        // Audio is re-evaluated only after this player is attached to its view.
                        this.host.refreshAudio();
                        final PlayerTrackListener playerTrackListener = new PlayerTrackListener(this.host, i, i3, player, this.listener);
                        player.addListener(playerTrackListener);
                        Context context1 = this.host.getContext();
                        Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
                        final MediaSource mediaSource = MediaSourceUtils.buildMediaSource(HlsSourceFactory.createSource(context1, resolvedStream), resolvedStream, this.config.resolveImage());
                        List list = Collections.singletonList(mediaSource);
                        // The list replaces what played before and starts at its default position.
                        player.setMediaSources(list, true);
                        // Only movies resume at an offset, and only a positive one: 90000 seeks 90
                        // seconds in, while 0 keeps the default start.
                        if (this.config.movie != null && this.timeoutMs > 0L) {
                            player.seekTo(this.timeoutMs);
                        }
                        player.prepare();
                        player.setPlayWhenReady(this.playWhenReady);
                        outcome = Unit.INSTANCE;
                    } catch (Throwable throwable) {
                        outcome = ResultKt.createFailure(throwable);
                    }
                    // A setup failure shows the generic open-failed text, not the exception's own
                    // message.
                    if (Outcome4.exceptionOf(outcome) != null) {
                        this.host.showSlotError(i, i3, this.listener, this.host.formatString(R.string.multiview_open_failed));
                    }
                }
                // A lookup failure gets a message built from its exception.
                Throwable exceptionOf = Outcome4.exceptionOf(this.source);
                if (exceptionOf != null) {
                    MultiViewGridDialog multiViewGridDialog = this.host;
                    Context context = multiViewGridDialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    multiViewGridDialog.showSlotError(i, i3, this.listener, ErrorMessages.getErrorMessage(context, exceptionOf));
                }
                return;
            }
        }
        // Reached when the dialog is dismissed or the slot version moved on, so this result's
        // handle and session are released here.
        this.resource.close();
        SessionCloser sessionCloser = (SessionCloser) this.result.value;
        if (sessionCloser != null) {
            sessionCloser.finishClose();
        }
    }
}
