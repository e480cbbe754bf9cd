package app.core;

/**
 * An external subtitle file added to a VLC media; selected makes VLC show it at once.
 */
public final class MediaSlave {
    public final String uri;
    public final boolean selected;

    public MediaSlave(String uri, boolean selected) {
        this.uri = uri;
        this.selected = selected;
    }
}
