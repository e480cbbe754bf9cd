package app.core;

/**
 * The column of the programme browser that has focus in its narrow grouped mode: the channels or
 * the groups.
 */
public enum BrowseZone {
    CHANNELS,
    GROUPS
}
