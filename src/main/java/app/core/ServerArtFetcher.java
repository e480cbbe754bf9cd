package app.core;

/**
 * Fetches a media server's artwork for a serverart:// image address: the art's kind and the path
 * of the item that owns it. Returns the image bytes, or null when the server has none.
 */
public interface ServerArtFetcher {
    Object fetchArt(String kind, String owner);
}
