package app.core;

/** A line of status over the player: the channel, a note, a subtitle label. */
public final class StatusBanner {
    public String text = "";
}
