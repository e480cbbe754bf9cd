package app.core;

/**
 * What a source offers: live TV, radio, films and series. Stored by name in a source's "modules"
 * option, comma separated.
 */
public enum ChannelKind {
    TELEVISION,
    RADIO,
    FILMS,
    SERIES
}
