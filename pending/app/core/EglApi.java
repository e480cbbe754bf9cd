/*
 * Declares the EGL operations the code needs: building a config, creating a context, pbuffer and
 * window surfaces, and terminating a display. Window surface creation can fail with InitException.
 */
package app.core;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public interface EglApi {
    BufferEvent createConfig(int version, int parent1, int parent2);

    EGLContext createContext(EGLDisplay display, int config, int[] attribs);

    EGLSurface createPbufferSurface(EGLContext context, EGLDisplay display);

    EGLSurface createWindowSurface(EGLDisplay display, Object obj, int config, boolean sp)
            throws InitException;

    void terminate(EGLDisplay display);
}
