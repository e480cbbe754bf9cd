/*
 * Flags that a SurfaceTexture has a new frame by setting the owning FrameOutput's frameAvailable
 * to true; this callback never clears it.
 */
package app.core;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final FrameOutput owner;

    public FrameAvailableListener(FrameOutput frameOutput) {
        this.owner = frameOutput;
    }

    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.owner.frameAvailable.set(true);
    }
}
