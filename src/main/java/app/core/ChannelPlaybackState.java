/*
 * Immutable snapshot of a channel's playback: the chosen mode, the upstream stream mode, buffer
 * and pause flags, and an optional pending buffer position. Copies are made through copy$default
 * with a bit mask. Equality and hashing cover the five stored fields; behindLive follows from mode
 * alone, so it has no part in them.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelPlaybackState {
    public final boolean localBufferReady;
    public final ChannelPlaybackMode mode;
    public final boolean paused;
    /**
     * May be null; equality treats two nulls as equal.
     */
    public final Long pendingBufferPositionMs;
    public final StreamMode upstream;
    /** Playing from the local buffer, behind the live edge. */
    public final boolean behindLive;

    public ChannelPlaybackState(ChannelPlaybackMode mode, StreamMode upstream, boolean localBufferReady,
            boolean paused, Long pendingBufferPositionMs) {
        // mode and upstream must be non-null, because hashCode calls hashCode on both.
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        this.mode = mode;
        this.upstream = upstream;
        this.localBufferReady = localBufferReady;
        this.paused = paused;
        this.pendingBufferPositionMs = pendingBufferPositionMs;
        this.behindLive = mode == ChannelPlaybackMode.LOCAL_BUFFER;
    }

    // Unless kept from the original, localBufferReady is set to true in the copy.
    public static ChannelPlaybackState copy$default(ChannelPlaybackState $this,
            ChannelPlaybackMode mode, StreamMode upstream, boolean paused,
            Long pendingBufferPositionMs, int mask) {
        // Each set bit keeps the original field: 1 mode, 2 upstream, 4 localBufferReady, 8 paused,
        // 16 pending position. For example, mask 29 takes only upstream from the argument.
        if ((mask & 1) != 0) {
            mode = $this.mode;
        }
        if ((mask & 2) != 0) {
            upstream = $this.upstream;
        }
        boolean localBufferReady = (mask & 4) != 0 ? $this.localBufferReady : true;
        if ((mask & 8) != 0) {
            paused = $this.paused;
        }
        if ((mask & 16) != 0) {
            pendingBufferPositionMs = $this.pendingBufferPositionMs;
        }
        $this.getClass();
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        return new ChannelPlaybackState(mode, upstream, localBufferReady, paused,
                pendingBufferPositionMs);
    }

    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof ChannelPlaybackState)) {
                return false;
            }
            ChannelPlaybackState channelPlaybackState = (ChannelPlaybackState) o;
            if (this.mode != channelPlaybackState.mode) {
                return false;
            }
            if (this.upstream != channelPlaybackState.upstream) {
                return false;
            }
            if (this.localBufferReady != channelPlaybackState.localBufferReady) {
                return false;
            }
            if (this.paused != channelPlaybackState.paused) {
                return false;
            }
            if (!Intrinsics.areEqual(this.pendingBufferPositionMs,
                    channelPlaybackState.pendingBufferPositionMs)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Combines the fields in the order mode, upstream, localBufferReady, paused, pending
        // position, multiplying by 31 between steps; flags add 1231 for true and 1237 for false,
        // and a null position adds 0.
        int myHashCode = this.mode.hashCode();
        Long pending = this.pendingBufferPositionMs;
        return (pending == null ? 0 : pending.hashCode()) + ((((this.upstream.hashCode() + (myHashCode * 31)) * 31
                + (this.localBufferReady ? 1231 : 1237)) * 31
                + (this.paused ? 1231 : 1237)) * 31);
    }

    public final String toString() {
        return "ChannelPlaybackState(mode=" + this.mode + ", upstream=" + this.upstream
                + ", localBufferReady=" + this.localBufferReady + ", paused=" + this.paused
                + ", pendingBufferPositionMs=" + this.pendingBufferPositionMs + ")";
    }

    /**
     * Bit 1 selects IDLE mode, bit 2 selects NONE upstream and bit 8 selects paused false;
     * localBufferReady always starts false and no position is pending.
     */
    public ChannelPlaybackState(ChannelPlaybackMode mode, StreamMode upstream, boolean paused, int mask) {
        this((mask & 1) != 0 ? ChannelPlaybackMode.IDLE : mode, (mask & 2) != 0 ? StreamMode.NONE : upstream,
                false, (mask & 8) != 0 ? false : paused, null);
    }
}
