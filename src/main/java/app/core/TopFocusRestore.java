package app.core;

/**
 * Posted when focus slipped into a layer the top layer covers: if that layer is still on top, focus
 * goes back into it, to the view it last had where that view is still there.
 */
public final class TopFocusRestore implements Runnable {
    public final LayerHost host;
    public final OverlayView top;

    public TopFocusRestore(LayerHost host, OverlayView top) {
        this.host = host;
        this.top = top;
    }

    @Override
    public final void run() {
        if (this.host.getTopLayer() == this.top) {
            this.host.requestFocusForTop();
        }
    }
}
