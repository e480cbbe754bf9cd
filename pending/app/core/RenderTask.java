package app.core;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.util.SparseArray;

import java.util.Objects;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import com.google.common.base.Preconditions;

/**
 * Runs one deferred action selected by kind on the target with arg.
 */
public final class RenderTask implements ActionTask9 {
    public final int kind;
    public final Object target;
    public final Object arg;

    public RenderTask(int kind, Object target, Object bundle) {
        this.kind = kind;
        this.target = target;
        this.arg = bundle;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.arg;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ((VideoDecoder) ((Header) obj2).primary).setOutputListener((BufferEvent) obj);
                break;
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
            case 5:
                ItemReader itemReader = (ItemReader) obj2;
                BufferEvent bufferEvent = (BufferEvent) obj;
                PlayerListener2 playerListener2 = itemReader.callback;
                playerListener2.getClass();
                int i2 = bufferEvent.id;
                // Must run on the expected thread, and the id must be pending or checkState fails.
                // The entry is removed after its callback, then the next pending one is processed.
                MathUtils.checkThread();
                DefaultEngine defaultEngine = playerListener2.owner;
                SparseArray sparseArray = defaultEngine.pending;
                Preconditions.checkState(MediaUtil.contains(sparseArray, i2));
                TimedValue2 timedValue2 = (TimedValue2) sparseArray.get(i2);
                timedValue2.value.accept(timedValue2.timestamp);
                sparseArray.remove(i2);
                defaultEngine.processPending();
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
