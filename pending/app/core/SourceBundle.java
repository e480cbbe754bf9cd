/*
 * Groups a media source with the track loader and renderer binding passed in; all three are fixed
 * at construction.
 */
package app.core;

public final class SourceBundle {
    public final BaseMediaSource mediaSource;
    public final TrackLoader loader;
    public final RendererBinding renderer;

    public SourceBundle(BaseMediaSource baseMediaSource, TrackLoader trackLoader, RendererBinding sink) {
        this.mediaSource = baseMediaSource;
        this.loader = trackLoader;
        this.renderer = sink;
    }
}
