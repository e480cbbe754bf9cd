package app.core;

/**
 * Media3 player listener event 26 (the first frame rendered), as it stood in MiscAdapters: a copy of
 * the library's code that stays out of the build with the other Media3 copies.
 */
public final class RenderedFrameEvent implements ActionConsumer {
    @Override public void accept2(Object player) {
        ((androidx.media3.common.Player.Listener) player).onRenderedFirstFrame();
    }
}

