package app.core;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.util.SparseArray;

import java.util.Objects;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import com.google.common.base.Preconditions;

/**
 * RenderTask's kinds that no code in the app creates (no "new RenderTask(KIND, ...)" with these
 * kinds anywhere; only 0 and 5 are created): they name classes of the effects pipeline the app does
 * not have, so they cannot compile and nothing could run them. Kept here as written, out of the
 * build; RenderTask keeps the kinds that are created.
 */
final class RenderTaskUnreached {
    int kind;
    Object target;
    Object arg;

    final void run() {
        int i = this.kind;
        Object obj = this.arg;
        Object obj2 = this.target;
        switch (i) {
            case 1:
                ((EventQueue) obj2).submit((RetentionPolicy2) obj, true);
                break;
            case 2:
                TextureHolder textureHolder = (TextureHolder) obj2;
                // The counter advances only if the posted contract is still the current one.
                if (((TelemetryContract) obj) == textureHolder.contract) {
                    textureHolder.counter++;
                    textureHolder.refreshState();
                }
                break;
            case 3:
                RenderSurface renderSurface = (RenderSurface) obj2;
                SurfaceConfig surfaceConfig = (SurfaceConfig) obj;
                // Ignored while a release is pending or when the config is unchanged.
                if (renderSurface.pendingRelease == null && !Objects.equals(renderSurface.config, surfaceConfig)) {
                    SurfaceConfig surfaceConfig2 = renderSurface.config;
                    // The old surface is destroyed only when the new config is null or has a
                    // different id. The same id keeps the surface.
                    if (surfaceConfig2 != null && (surfaceConfig == null || !surfaceConfig2.id.equals(surfaceConfig.id))) {
                        Executor executor = renderSurface.executor;
                        EGLDisplay eGLDisplay = renderSurface.display;
                        if (renderSurface.surface != null) {
                            try {
                                try {
                                    Descriptor descriptor = renderSurface.descriptor;
                                    if (descriptor != null) {
                                        descriptor.release();
                                        renderSurface.descriptor = null;
                                    }
                                    // The context must be current before the framebuffer is bound
                                    // and the surface destroyed.
                                    EGL14.eglMakeCurrent(eGLDisplay, renderSurface.eglSurface, renderSurface.eglSurface, renderSurface.eglContext);
                                    MathUtils.checkEglError("Error making context current");
                                    MathUtils.focusFramebuffer(0, 1, 1);
                                    MathUtils.destroySurface(eGLDisplay, renderSurface.surface);
                                    renderSurface.surface = null;
                                } catch (InitException e) {
                                    executor.execute(new Task(2, renderSurface, e));
                                    renderSurface.surface = null;
                                } catch (TimedException e2) {
                                    executor.execute(new Task(3, renderSurface, e2));
                                    renderSurface.surface = null;
                                }
                            } catch (Throwable th) {
                                renderSurface.surface = null;
                                throw th;
                            }
                        }
                    }
                    SurfaceConfig surfaceConfig3 = renderSurface.config;
                    // This is true when either config is null or width, height or rotation differ.
                    // A new id with the same geometry leaves it false.
                    renderSurface.configChanged = surfaceConfig3 == null || surfaceConfig == null || surfaceConfig3.width != surfaceConfig.width || surfaceConfig3.height != surfaceConfig.height || surfaceConfig3.rotation != surfaceConfig.rotation;
                    renderSurface.config = surfaceConfig;
                }
                break;
            case 4:
                Buffer2 buffer2 = (Buffer2) obj2;
                TimedSource timedSource = (TimedSource) obj;
                ((VideoDecoder) buffer2.decoder).queueBuffer((EglApi) buffer2.egl, timedSource.source, timedSource.timestampUs);
                break;
            default:
                Dispatcher3 dispatcher3 = (Dispatcher3) obj2;
                CountDownLatch countDownLatch = (CountDownLatch) obj;
                // Clears the flag under the lock before releasing the latch, so a waiter sees it
                // false.
                synchronized (dispatcher3.lock) {
                    dispatcher3.active = false;
                }
                countDownLatch.countDown();
                break;
        }
    }
}
