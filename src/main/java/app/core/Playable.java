package app.core;

/**
 * Something the app can hand to an external player: a trailer's address (Trailer), or an address
 * with the request headers it needs (HeaderTrailer).
 */
public interface Playable {
}
