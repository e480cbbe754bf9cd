/*
 * Each interface method has one small, fixed behaviour. The size check always fails. One consumer
 * shuts down an executor and another reports a player error. Decoders are queried and ranked.
 * Extractor constructors are looked up by reflection. The result callback only checks its
 * argument, and release does nothing.
 */
package app.core;

import android.media.MediaCodecInfo;
import android.media.metrics.MediaItemInfo;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One class serving many interfaces. kind selects the branch in getExtractorConstructor, and the
 * other methods ignore it. (Firebase's component factories that shared this class are kept in
 * FirebaseComponentCreator.)
 */
public final class ServiceFactory2 implements SizeCheck, ItemCallback, ExtractorLoader, ActionConsumer, DecoderSelector, Matcher2, RemoteResultCallback {
    public final int kind;

    public ServiceFactory2(int kind) {
        this.kind = kind;
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint asPerformancePoint(Object value) {
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) value;
    }

    public static MediaItemInfo asMediaItemInfo(Object value) {
        return (MediaItemInfo) value;
    }

    @Override
    public boolean isSupported(int first, int second, int third, int fourth, int fifth) {
        // Returns false for every combination of arguments.
        return false;
    }

    @Override
    public void accept(Object minSdk) {
        ((ExecutorService) minSdk).shutdown();
    }

    @Override
    public void accept2(Object obj) {
        VideoListener listener = (VideoListener) obj;
        ErrorCause cause = new ErrorCause(1);
        // The error is built with ErrorCause(1) and the codes 2 and 1003, and is reported to the
        // listener.
        listener.onPlayerErrorChanged(new RendererRuntimeException(2, cause, 1003));
    }

    @Override
    public List getDecoderInfos(String str, boolean z, boolean z2) throws DecoderQueryException {
        return DecoderUtil.queryDecoders(str, z, z2);
    }
    @Override
    public int getDecoderPriority(Object info) {
        DecoderInfo decoderInfo = (DecoderInfo) info;
        String name = decoderInfo.name;
        // Decoders whose names start with either software prefix rank 1; for example
        // "c2.android.aac.decoder" gives 1. The one listed raw decoder name gives -1 below API 26.
        // Every other decoder gives 0.
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        return (Build.VERSION.SDK_INT >= 26 || !name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
    }

    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int kind = this.kind;
        Constructor constructor = null;
        switch (kind) {
            // Kind 0 asks the library's isAvailable and returns the extractor's int constructor
            // only when it answers TRUE; otherwise it returns null. Loading by name keeps optional
            // modules out of compile-time references. A missing class throws
            // ClassNotFoundException.
            case 0:
                return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable", null).invoke(null, null))
                        ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ContainerExtractor.class)
                        .getConstructor(int.class) : constructor;
            default:
                // Every kind other than 0 returns the no-argument constructor.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class)
                        .getConstructor(null);
        }
    }

    @Override
    public void sendResult(ServiceCallback callback, int resultCode) {
        // Only checks that callback is not null.
        callback.getClass();
    }

    @Override
    public void release() {
    }
}
