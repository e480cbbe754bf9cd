/*
 * Immutable snapshot of a player. It holds the item that plays, the capture mode, the play, pause
 * and buffer flags, timing values, tracks and text. DEFAULT describes an idle player with nothing
 * loaded, paused, at rate 1. The constructor derives two flags that gate speed controls, and
 * getAdjustedPositionMs projects the reported position forward in time. equals, hashCode and
 * toString cover the 21 constructor values but not the derived flags, which follow from them.
 */
package app.core;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PlayerState {

    /**
     * Nothing plays, no player is present, it is paused with no position, duration or error, and
     * tracks and text are empty; so speedSupported is false and speedEnabled is true.
     */
    public static final PlayerState DEFAULT = new PlayerState(null, ChannelPlaybackMode.IDLE, false, true, false, false, null, null, false, null, null, false, 0, false, 1.0f, 0, 0, 0, TrackSet.EMPTY, EmptyList.INSTANCE, false);
    public final ChannelState playingItem;
    public final ChannelPlaybackMode capture;
    public final boolean playerPresent;
    public final boolean paused;
    public final boolean running;
    public final boolean buffering;
    /**
     * Null when no position is known; getAdjustedPositionMs then returns null too.
     */
    public final Long positionMs;
    public final Long durationMs;
    public final boolean seekable;
    public final Integer errorCode;
    public final MultiViewState multiview;
    public final boolean playWhenReady;
    public final long bufferedPositionMs;
    public final boolean live;
    public final float rate;
    /**
     * Time at which positionMs was reported; getAdjustedPositionMs measures the elapsed time from
     * it.
     */
    public final long positionAtMs;
    public final long periodOffsetMs;
    public final long timeline;
    public final TrackSet tracks;
    public final List nativeText;
    public final boolean picture;
    /** The player can change the playback rate: there is one and it can seek. */
    public final boolean speedSupported;
    /** A rate other than 1.0 makes sense: what plays is not live. */
    public final boolean speedEnabled;

    public PlayerState(ChannelState playingItem, ChannelPlaybackMode capture, boolean playerPresent, boolean paused, boolean running, boolean buffering, Long positionMs, Long durationMs, boolean seekable, Integer errorCode, MultiViewState multiview, boolean playWhenReady, long bufferedPositionMs, boolean live, float rate, long positionAtMs, long periodOffsetMs, long timeline, TrackSet tracks, List nativeText, boolean picture) {
        // Only these three values must be non-null; every other object value may be null.
        Intrinsics.checkNotNullParameter(capture, "capture");
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        Intrinsics.checkNotNullParameter(nativeText, "nativeText");
        this.playingItem = playingItem;
        this.capture = capture;
        this.playerPresent = playerPresent;
        this.paused = paused;
        this.running = running;
        this.buffering = buffering;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.seekable = seekable;
        this.errorCode = errorCode;
        this.multiview = multiview;
        this.playWhenReady = playWhenReady;
        this.bufferedPositionMs = bufferedPositionMs;
        this.live = live;
        this.rate = rate;
        this.positionAtMs = positionAtMs;
        this.periodOffsetMs = periodOffsetMs;
        this.timeline = timeline;
        this.tracks = tracks;
        this.nativeText = nativeText;
        this.picture = picture;
        // Worked once here from the arguments, so these flags cannot drift from the values they
        // depend on.
        this.speedSupported = playerPresent && seekable;
        this.speedEnabled = !live;
    }

    /**
     * Only a LiveChannelState carries a channel; any other item, or none, gives null.
     */
    public final Channel getNativeSource() {
        ChannelState playing = this.playingItem;
        LiveChannelState playerRefA;
        // A non-live item and a null item both leave playerRefA null.
        if (playing instanceof LiveChannelState) {
            playerRefA = (LiveChannelState) playing;
        } else {
            playerRefA = null;
        }
        if (playerRefA != null) {
            return playerRefA.channel;
        }
        return null;
    }

    // Extrapolates the position from the last report while playback is running.
    /** The live channel that plays (getNativeSource), or null. */
    public final Channel currentChannel() {
        return getNativeSource();
    }

    /**
     * Example: positionMs 10000 reported at 5000, now 7000, rate 1.5 and running gives 10000 +
     * 2000*1.5 = 13000; when it is not running the result stays 10000.
     */
    public final Long getAdjustedPositionMs(long nowMs) {
        Number number = this.positionMs;
        if (number == null) {
            return null;
        }
        long longValue = number.longValue();
        if (this.running) {
            long elapsed = nowMs - this.positionAtMs;
            // A clock reading earlier than the report counts as no time passed, so the position
            // never moves back.
            if (elapsed < 0) {
                elapsed = 0;
            }
            // The scaled elapsed time is truncated toward zero when cast to long.
            longValue += (long) (elapsed * this.rate);
        }
        return Long.valueOf(longValue);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerState)) {
            return false;
        }
        PlayerState playerState = (PlayerState) obj;
        if (!Intrinsics.areEqual(this.playingItem, playerState.playingItem)) {
            return false;
        }
        // capture is compared by reference, not through equals.
        if (this.capture != playerState.capture) {
            return false;
        }
        if (this.playerPresent != playerState.playerPresent) {
            return false;
        }
        if (this.paused != playerState.paused) {
            return false;
        }
        if (this.running != playerState.running) {
            return false;
        }
        if (this.buffering != playerState.buffering) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionMs, playerState.positionMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.durationMs, playerState.durationMs)) {
            return false;
        }
        if (this.seekable != playerState.seekable) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorCode, playerState.errorCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.multiview, playerState.multiview)) {
            return false;
        }
        if (this.playWhenReady != playerState.playWhenReady) {
            return false;
        }
        if (this.bufferedPositionMs != playerState.bufferedPositionMs) {
            return false;
        }
        if (this.live != playerState.live) {
            return false;
        }
        // Float.compare treats NaN rates as equal, matching the floatToIntBits hash below.
        if (Float.compare(this.rate, playerState.rate) != 0) {
            return false;
        }
        if (this.positionAtMs != playerState.positionAtMs) {
            return false;
        }
        if (this.periodOffsetMs != playerState.periodOffsetMs) {
            return false;
        }
        if (this.timeline != playerState.timeline) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tracks, playerState.tracks)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nativeText, playerState.nativeText)) {
            return false;
        }
        return this.picture == playerState.picture;
    }

    @Override
    public final int hashCode() {
        ChannelState playing = this.playingItem;
        // Each field is added and then multiplied by 31 in declaration order. Nulls count as 0,
        // booleans as 1231 or 1237, and longs are folded high into low.
        int result = (playing == null ? 0 : playing.hashCode()) * 31;
        result = (this.capture.hashCode() + result) * 31;
        result = ((((result + (this.playerPresent ? 1231 : 1237)) * 31 + (this.paused ? 1231 : 1237)) * 31
                + (this.running ? 1231 : 1237)) * 31 + (this.buffering ? 1231 : 1237)) * 31;
        Long position = this.positionMs;
        result = (result + (position == null ? 0 : position.hashCode())) * 31;
        Long duration = this.durationMs;
        result = ((result + (duration == null ? 0 : duration.hashCode())) * 31 + (this.seekable ? 1231 : 1237)) * 31;
        Integer error = this.errorCode;
        result = (result + (error == null ? 0 : error.hashCode())) * 31;
        MultiViewState multiViewState = this.multiview;
        result = ((result + (multiViewState != null ? multiViewState.hashCode() : 0)) * 31 + (this.playWhenReady ? 1231 : 1237)) * 31;
        long buffered = this.bufferedPositionMs;
        result = ((result + (int) (buffered ^ (buffered >>> 32))) * 31 + (this.live ? 1231 : 1237)) * 31;
        result = (Float.floatToIntBits(this.rate) + result) * 31;
        long j = this.positionAtMs;
        long j2 = this.periodOffsetMs;
        long j3 = this.timeline;
        return CommonUtils.hashCombine((this.tracks.hashCode() + (((((result + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31) + ((int) (j3 ^ (j3 >>> 32)))) * 31) * 31, 31, this.nativeText) + (this.picture ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The label here is "PlaybackState"; each field follows in declaration order.
        StringBuilder sb = new StringBuilder("PlaybackState(playing=");
        sb.append(this.playingItem);
        sb.append(", capture=");
        sb.append(this.capture);
        sb.append(", playerPresent=");
        sb.append(this.playerPresent);
        sb.append(", paused=");
        sb.append(this.paused);
        sb.append(", running=");
        sb.append(this.running);
        sb.append(", buffering=");
        sb.append(this.buffering);
        sb.append(", positionMs=");
        sb.append(this.positionMs);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(", seekable=");
        sb.append(this.seekable);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", multiview=");
        sb.append(this.multiview);
        sb.append(", playWhenReady=");
        sb.append(this.playWhenReady);
        sb.append(", bufferedPositionMs=");
        sb.append(this.bufferedPositionMs);
        sb.append(", live=");
        sb.append(this.live);
        sb.append(", rate=");
        sb.append(this.rate);
        sb.append(", positionAtMs=");
        sb.append(this.positionAtMs);
        ChannelKeys.appendField(sb, ", periodOffsetMs=", this.periodOffsetMs, ", timeline=");
        sb.append(this.timeline);
        sb.append(", tracks=");
        sb.append(this.tracks);
        sb.append(", nativeText=");
        sb.append(this.nativeText);
        sb.append(", picture=");
        sb.append(this.picture);
        sb.append(")");
        return sb.toString();
    }
}
