package app.core;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;

import androidx.savedstate.Recreator;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import com.google.common.base.Preconditions;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Three untyped fields serve unrelated roles: each constructor or factory decides what target,
 * extra and cancelled hold, and every method casts them to its own role's types. Calling a method
 * on an instance built for another role fails with ClassCastException. (The library roles that
 * shared this class are kept in CodecAdapterFactoryCopy, SavedStateRecreatorCopy and
 * TaskListenerQueueCopy.)
 */
public class MediaPipeline {

    public Object target;
    public Object extra;
    public boolean cancelled;
    /**
     * Shared cancelled marker with null target and extra.
     */
    public static final MediaPipeline CANCELLED = new MediaPipeline(true, null, null);

    public MediaPipeline(boolean cancelled, String type, Exception exception) {
        this.cancelled = cancelled;
        this.target = type;
        this.extra = exception;
    }

    public static MediaPipeline ofMessage(String message) {
        return new MediaPipeline(false, message, null);
    }

    public static MediaPipeline ofError(String message, Exception error) {
        return new MediaPipeline(false, message, error);
    }

    public MediaPipeline() {
    }


    /**
     * Throws while flagged; otherwise runs the task again on every call and keeps the latest
     * result in extra.
     */
    public synchronized StreamRecorder takeResult() {
        StreamRecorder recorder;
        if (this.cancelled) {
            throw new CancellationException("Recording cancelled");
        }
        recorder = (StreamRecorder) ((ResultTask) this.target).call();
        this.extra = recorder;
        return recorder;
    }


    /**
     * Valid only for message or error instances, where target is a String.
     */
    public String getTag() {
        return (String) target;
    }

}
