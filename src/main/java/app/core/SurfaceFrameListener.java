package app.core;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

/**
 * Frame callbacks only post this runnable, so updateTexImage runs on the handler's thread. That
 * thread needs to be the one whose GL context owns the texture.
 */
public final class SurfaceFrameListener implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public static final int[] configAttributes = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12327, 12344, 12339, 4, 12344};
    public EGLDisplay display;
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    public final Handler handler;
    public final int[] int1Buffer = new int[1];
    public SurfaceTexture surfaceTexture;

    public SurfaceFrameListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.handler.post(this);
    }

    @Override
    public final void run() {
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        // Frames that arrive while no texture is set are ignored.
        if (surfaceTexture != null) {
            // A RuntimeException from updateTexImage is dropped; the next frame callback posts
            // another attempt.
            try {
                surfaceTexture.updateTexImage();
            } catch (RuntimeException e) {
            }
        }
    }
}
