/*
 * Runs as a Callable that builds the GL pipeline for a video frame processor. It takes the default
 * EGL display and creates a context with a pbuffer surface, trying OpenGL ES 3 first and then ES
 * 2. It then builds an input router and a window sink that share that display, context and the
 * caller's sink, executor and listeners. It returns all of them bundled in a GlContext. The call
 * reads flags from the factory each time and does not change this object's fields.
 */
package app.core;

import android.content.Context;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Pair;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class GlContextCreator implements Callable {
    public final VideoFrameProcessorFactory config;
    public final Context context;
    public final SourceInfo sourceInfo;
    public final MediaSource2 displayConfig;
    public final boolean preferOffscreen;
    public final Dispatcher3 frameSink;
    public final Executor executor;
    public final OutputListener surfaceSink;
    public final EglApi eglHelper;
    public final boolean useShared;

    public GlContextCreator(VideoFrameProcessorFactory config, Context context, SourceInfo sourceInfo, MediaSource2 displayConfig, boolean preferOffscreen, Dispatcher3 frameSink, Executor executor, OutputListener surfaceSink, EglApi eglHelper, boolean useShared) {
        this.config = config;
        this.context = context;
        this.sourceInfo = sourceInfo;
        this.displayConfig = displayConfig;
        this.preferOffscreen = preferOffscreen;
        this.frameSink = frameSink;
        this.executor = executor;
        this.surfaceSink = surfaceSink;
        this.eglHelper = eglHelper;
        this.useShared = useShared;
    }

    @Override
    public final Object call() throws FrameProcessorException {
        EglApi eglHelper = this.eglHelper;
        VideoFrameProcessorFactory factory = this.config;
        EventListener onInputFrameProcessedListener = factory.glObjectsProvider;
        int inputType = factory.inputType;
        boolean useHdr = factory.useHdr;
        boolean releaseInputOnFinish = factory.releaseInputOnFinish;
        boolean enableOutputRendering = factory.enableOutputRendering;
        int initToken = GlContext.initToken;

        // Every EGL object built below is tied to this single display.
        EGLDisplay display = ArrayCopies.getDefaultDisplay();
        MediaSource2 displayConfig = this.displayConfig;
        boolean hdr = MediaSource2.isHdr(displayConfig);
        // HDR display configs get their own EGL attribute list, and the same choice is passed to
        // both context attempts.
        int[] attributes = hdr ? ArrayCopies.hdrAttributes : ArrayCopies.defaultAttributes;
        Pair contextAndSurface;
        try {
            // Lets the undeclared InitException from createContext be caught.
            if (false) {
                throw (InitException) null;
            }
            // The pbuffer surface is created against the same context and display, so the pair
            // stays consistent whichever branch runs.
            EGLContext eglContext = eglHelper.createContext(display, 3, attributes);
            contextAndSurface = Pair.create(eglContext, eglHelper.createPbufferSurface(eglContext, display));
        } catch (InitException e) {
            // Falls back to an OpenGL ES 2 context.
            EGLContext eglContext = eglHelper.createContext(display, 2, attributes);
            contextAndSurface = Pair.create(eglContext, eglHelper.createPbufferSurface(eglContext, display));
        }

        // Copies the display config with size set to 1 and data cleared; the router gets this copy
        // instead of the original only when the config is HDR.
        SampleBuffer sampleBuffer = displayConfig.buildUpon();
        sampleBuffer.size = 1;
        sampleBuffer.data = null;
        MediaSource2 adjustedConfig = new MediaSource2(sampleBuffer.sampleCount, sampleBuffer.offset, sampleBuffer.size, sampleBuffer.data, sampleBuffer.capacity, sampleBuffer.limit);
        MediaSource2 routerConfig = hdr ? adjustedConfig : displayConfig;
        OutputListener surfaceSink = this.surfaceSink;
        // Wraps the same surface sink that the window sink gets directly below, so both report to
        // one listener.
        ListenerBridge listenerBridge = new ListenerBridge(surfaceSink, 0);
        Context context = this.context;
        Dispatcher3 frameSink = this.frameSink;
        Executor executor = this.executor;
        InputTextureRouter audioOutputRouter = new InputTextureRouter(context, routerConfig, eglHelper, frameSink, executor, listenerBridge, useHdr, releaseInputOnFinish, enableOutputRendering);

        EGLContext eglContext = (EGLContext) contextAndSurface.first;
        EGLSurface eglSurface = (EGLSurface) contextAndSurface.second;
        boolean preferOffscreen = this.preferOffscreen;

        // The window sink gets the unmodified display config, even for HDR, together with the
        // context and surface from the branch that succeeded.
        EglWindowSink windowSink = new EglWindowSink(context, display, eglContext, eglSurface, displayConfig, frameSink, executor, surfaceSink, onInputFrameProcessedListener, inputType, preferOffscreen);

        boolean useShared = this.useShared;
        SourceInfo sourceInfo = this.sourceInfo;
        // The final constructor argument is left null.
        return new GlContext(context, eglHelper, useShared, display, audioOutputRouter, frameSink, surfaceSink, executor, windowSink, preferOffscreen, displayConfig, sourceInfo, null);
    }
}
