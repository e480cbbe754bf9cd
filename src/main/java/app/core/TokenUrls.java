package app.core;

import kotlin.text.Regex;

/** The parts of a Stalker stream command: its player prefix ("ffrt "), scheme, host and path with query. */
public final class TokenUrls {
    public static final Regex ADDRESS_PATTERN = new Regex("((?:\\S+\\s+)?)([A-Za-z][A-Za-z0-9+.-]*)://([^/\\s]+)(.*)");

    private TokenUrls() {
    }
}
