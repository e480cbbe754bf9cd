package app.core;

import android.view.View;

/**
 * Keeps libVLC's window size and aspect ratio in step with VlcPlayback's surface as it is laid out.
 */
public final class VlcLayoutListener implements View.OnLayoutChangeListener {
    public final VlcPlayback player;

    public VlcLayoutListener(VlcPlayback player) {
        this.player = player;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        player.updateSurfaceSize();
    }
}
