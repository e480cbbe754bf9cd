package app.core;

/** The live channel's jumps: to the start of the programme on air, or back to live. */
public enum CommandConstants implements Marker6 {
    SEEK_START,
    LIVE;

    /** LIVE under the name the player controls use. */
    public static final CommandConstants SEEK_LIVE = LIVE;
}
