package app.core;

import android.os.Handler;

/**
 * Media3's RenderersFactory as the app carried it (createRenderers for the player's event handler and
 * outputs), moved here unchanged. No app code uses it: its one reader, ValueSupplier kind 3, is Media3's
 * builder supplier and is kept in ValueSupplierCopy; the app uses the real Media3, so this copy stays in
 * pending/ and is not built.
 */
final class RendererFactory4Copy {
    /** RendererFactory4 as it stood. */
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
}
