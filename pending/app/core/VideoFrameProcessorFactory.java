/*
 * Builds frame processors from settings fixed at construction. create passes its isVideo flag and
 * a fixed release executor to createProcessor, which picks or makes a GL executor, wraps it in a
 * dispatcher, submits a GlContextCreator to that executor and blocks on the result. buildSettings
 * copies the same fields into a ProcessorSettings. A failure in the task or an interrupt while
 * waiting comes out as a TimedException.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.core.It;

/**
 * A {@link SessionFactory} for {@link FrameProcessor} instances.
 */
public final class VideoFrameProcessorFactory implements SessionFactory {
    /**
     * A null executorService or textureOutputListener makes each createProcessor call supply its
     * own in their place.
     */
    public final boolean useHdr;
    public final EglApi textureOutputListener;
    public final ExecutorService executorService;
    public final EventListener glObjectsProvider;
    public final boolean releaseInputOnFinish;
    public final int inputType;
    public final boolean enableOutputRendering;

    public VideoFrameProcessorFactory(
            boolean useHdr,
            EglApi textureOutputListener,
            ExecutorService executorService,
            EventListener glObjectsProvider,
            int inputType,
            boolean releaseInputOnFinish,
            boolean enableOutputRendering) {
        this.useHdr = useHdr;
        this.textureOutputListener = textureOutputListener;
        this.executorService = executorService;
        this.glObjectsProvider = glObjectsProvider;
        this.inputType = inputType;
        this.releaseInputOnFinish = releaseInputOnFinish;
        this.enableOutputRendering = enableOutputRendering;
    }

    @Override
    public FrameProcessor create(
            Context context,
            Action3 videoFrameInfo,
            MediaSource2 displayConfig,
            boolean isVideo,
            EventDispatcher logger)
            throws TimedException {
        // isVideo is passed on as releaseOutputViewportRegistration.
        return createProcessor(
                context,
                videoFrameInfo,
                displayConfig,
                isVideo,
                /* releaseExecutor= */ It.INSTANCE,
                logger);
    }

    public ProcessorSettings buildSettings() {
        ProcessorSettings s = new ProcessorSettings();
        s.executorService = executorService;
        s.textureOutputListener = textureOutputListener;
        s.glObjectsProvider = glObjectsProvider;
        s.inputType = inputType;
        // Inverted, so useHdr true gives hdrDisabled false.
        s.hdrDisabled = !useHdr;
        s.releaseInputOnFinish = releaseInputOnFinish;
        s.enableOutputRendering = enableOutputRendering;
        return s;
    }

    public DefaultFrameProcessor createProcessor(
            Context context,
            Action3 videoFrameInfo,
            MediaSource2 displayConfig,
            boolean releaseOutputViewportRegistration,
            Executor releaseExecutor,
            ProcessorListener listener)
            throws TimedException {

        ExecutorService instanceExecutorService;
        // Without a shared executor, each processor gets its own single-thread executor whose
        // thread carries a fixed name.
        if (executorService == null) {
            instanceExecutorService = Executors.newSingleThreadExecutor(
                    new ThreadFactoryImpl(2, "Effect:DefaultVideoFrameProcessor:GlThread"));
        } else {
            instanceExecutorService = executorService;
        }

        Dispatcher3 glObjectsProvider =
                new Dispatcher3(
                        instanceExecutorService,
                        executorService == null,
                        new ErrorListener(listener, 1));

        // True when either the texture listener or the executor was not supplied; for example, a
        // supplied executor with no listener still gives true.
        boolean releaseFactoryExecutorAfterRelease =
                textureOutputListener == null || executorService == null;
        // A null listener is replaced with a new ServiceHub.
        EglApi listener2 =
                textureOutputListener == null ? new ServiceHub(27) : textureOutputListener;

        // The processor is created on its own executor thread.
        Future future = instanceExecutorService
                .submit(
                        new GlContextCreator(
                                this,
                                context,
                                videoFrameInfo,
                                displayConfig,
                                releaseOutputViewportRegistration,
                                glObjectsProvider,
                                releaseExecutor,
                                listener,
                                listener2,
                                releaseFactoryExecutorAfterRelease));
        try {
            // Blocks the calling thread until the task on the GL executor has built the processor.
            return (DefaultFrameProcessor) future.get();
        } catch (ExecutionException e) {
            throw new TimedException(e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so callers can still see the interrupt.
            Thread.currentThread().interrupt();
            throw new TimedException(e);
        }
    }
}
