package app.core;

/**
 * What saving a media server (Jellyfin or DLNA) came to: saved, already saved (ConfigPair), or the
 * same server found under another identity.
 */
public interface AuthOutcome {
}
