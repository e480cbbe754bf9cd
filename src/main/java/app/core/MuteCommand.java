package app.core;

/** Mutes (muted true) or unmutes the player. */
public final class MuteCommand implements Marker6 {
    public final boolean muted;

    public MuteCommand(boolean muted) {
        this.muted = muted;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof MuteCommand && muted == ((MuteCommand) other).muted;
    }

    @Override
    public int hashCode() {
        return muted ? 1231 : 1237;
    }

    @Override
    public String toString() {
        return "Mute(muted=" + muted + ")";
    }
}
