package app.core;

import android.os.Handler;

public interface RendererFactory4 {

    /**
     * Creates the renderers.
     *
     * @return The created renderers.
     */
    MediaRenderer[] createRenderers(
            Handler eventHandler,
            PlayerSurfaceListener videoRendererEventListener,
            PlayerSurfaceListener audioRendererEventListener,
            PlayerSurfaceListener textRendererOutput,
            PlayerSurfaceListener metadataRendererOutput);

    /**
     * Takes one renderer at a time rather than the whole array.
     */
    void release(MediaRenderer renderer);
}
