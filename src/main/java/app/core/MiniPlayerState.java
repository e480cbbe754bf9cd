/*
 * Value object for the mini player with a required channel, an optional programme and progress,
 * and a paused flag, compared and hashed across all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MiniPlayerState {

    public final String channel;
    public final String programme;
    public final boolean paused;
    /**
     * Boxed Float, so it may be null; equality and hash treat null as a distinct value.
     */
    public final Float progress;

    public MiniPlayerState(final String channel, final String programme, final boolean paused, final Float progress) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.channel = channel;
        this.programme = programme;
        this.paused = paused;
        this.progress = progress;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MiniPlayerState)) {
            return false;
        }
        final MiniPlayerState miniPlayerInfo = (MiniPlayerState) other;
        if (!Intrinsics.areEqual(this.channel, miniPlayerInfo.channel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.programme, miniPlayerInfo.programme)) {
            return false;
        }
        if (this.paused != miniPlayerInfo.paused) {
            return false;
        }
        // Compares with Float.equals, so NaN equals NaN and 0.0f differs from -0.0f.
        if (!Intrinsics.areEqual(this.progress, miniPlayerInfo.progress)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // paused adds 1231 or 1237, the values Boolean.hashCode gives for true and false.
        final int n = (DataHelpers.hashString(this.channel.hashCode() * 31, 31, this.programme) + (this.paused ? 1231 : 1237)) * 31;
        final Float progress = this.progress;
        return n + ((progress == null) ? 0 : progress.hashCode());
    }

    @Override
    public final String toString() {
        // The text begins with MiniPlayerInfo( rather than the class name.
        return TextBuilders.start("MiniPlayerInfo(channel=", this.channel, ", programme=", this.programme, ", paused=")
                .append(this.paused).append(", progress=").append(this.progress).append(")").toString();
    }
}
