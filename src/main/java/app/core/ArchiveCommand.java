package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Plays a programme of a channel from the channel's archive (catch-up). */
public final class ArchiveCommand implements PlaybackIntent {
    public final Channel channel;
    public final Programme programme;

    public ArchiveCommand(Channel channel, Programme programme) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(programme, "programme");
        this.channel = channel;
        this.programme = programme;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArchiveCommand)) {
            return false;
        }
        ArchiveCommand that = (ArchiveCommand) other;
        return channel.equals(that.channel) && programme.equals(that.programme);
    }

    @Override
    public int hashCode() {
        return channel.hashCode() * 31 + programme.hashCode();
    }

    @Override
    public String toString() {
        return "Archive(channel=" + channel + ", programme=" + programme + ")";
    }
}
