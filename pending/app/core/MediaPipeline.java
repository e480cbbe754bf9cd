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
 * on an instance built for another role fails with ClassCastException.
 */
public class MediaPipeline implements ResponseParser {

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

    @Override
    public CodecAdapter parse(Request request) throws IOException {
        String name = ((CodecInfo) request.codecInfo).name;
        CodecAdapter adapter = null;
        MediaCodec codec = null;
        try {
            Trace.beginSection("createCodec:" + name);
            codec = MediaCodec.createByCodecName(name);
            BufferEnqueuer enqueuer;
            int codecType;
            if (this.cancelled && Build.VERSION.SDK_INT >= 36) {
                enqueuer = new DispatchHolder(7, codec);
                codecType = 4;
            } else {
                enqueuer = new AsyncBufferEnqueuer(codec, (HandlerThread) ((HandlerThreadFactory) this.extra).get());
                codecType = 0;
            }
            adapter = new CodecAdapter(codec, (HandlerThread) ((HandlerThreadFactory) this.target).get(), enqueuer, (LoudnessController) request.loudnessController);
            Trace.endSection();
            Surface outputSurface = (Surface) request.surface;
            // Worked flags: flagged on API 36 with no surface and detached-surface support gives 4
            // | 8 = 12; unflagged gives 0 | 8 = 8.
            int flags = outputSurface == null && ((CodecInfo) request.codecInfo).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35 ? codecType | 8 : codecType;
            CodecAdapter.configure(adapter, (MediaFormat) request.mediaFormat, outputSurface, (MediaCrypto) request.crypto, flags);
            return adapter;
        } catch (Exception e) {
            if (adapter == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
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
     * Saved-state role: target is the owner, extra is its registry.
     */
    public MediaPipeline(SourceProvider owner) {
        this.target = owner;
        this.extra = new Source(2);
    }

    /**
     * Allowed only while the owner is INITIALIZED. The Recreator observer is added before the
     * registry callbacks, and cancelled then records that attachment happened.
     */
    public void attachLifecycle() {
        SourceProvider owner = (SourceProvider) this.target;
        androidx.lifecycle.a lifecycle = owner.getLifecycle();
        if (lifecycle.c == LifecycleState.INITIALIZED) {
            lifecycle.a(new Recreator(owner));
            Source registry = (Source) this.extra;
            registry.getClass();
            if (registry.attached) {
                throw new IllegalStateException("SavedStateRegistry was already attached.");
            }
            lifecycle.a(new LifecycleCallbacks(2, registry));
            registry.attached = true;
            this.cancelled = true;
            return;
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }

    /**
     * Attaches on first use. Restore must happen before STARTED and only once; a null bundle still
     * marks the registry restored, with no state.
     */
    public void performRestore2(Bundle savedState) {
        if (!this.cancelled) {
            attachLifecycle();
        }
        androidx.lifecycle.a lifecycle = ((SourceProvider) this.target).getLifecycle();
        if (lifecycle.c.compareTo(LifecycleState.STARTED) < 0) {
            Source registry = (Source) this.extra;
            if (!registry.attached) {
                throw new IllegalStateException("You must call performAttach() before calling performRestore(Bundle).");
            }
            if (registry.restored) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            }
            registry.restoredState = savedState != null ? savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
            registry.restored = true;
            return;
        }
        throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.c).toString());
    }

    /**
     * Starts from the restored state so entries no provider claims are carried over; a provider's
     * bundle replaces an entry with the same key.
     */
    public void saveState(Bundle outBundle) {
        Source registry = (Source) this.extra;
        registry.getClass();
        Bundle bundle = new Bundle();
        Bundle bundle2 = (Bundle) registry.restoredState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        BaseCache components = (BaseCache) registry.components;
        components.getClass();
        AdditionsIterator iterator = new AdditionsIterator(components);
        // Registers the iterator with the components map before walking it.
        components.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            bundle.putBundle((String) entry.getKey(), ((StateProvider) entry.getValue()).saveState());
        }
        // Nothing is written when neither restored state nor any provider supplied data.
        if (!bundle.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
        }
    }

    /**
     * Valid only for message or error instances, where target is a String.
     */
    public String getTag() {
        return (String) target;
    }

    /**
     * Locks on target, a plain Object for instances built with 11; the queue is created on first
     * add.
     */
    public void addListener(QueuedListener listener) {
        synchronized (this.target) {
            if (((ArrayDeque) this.extra) == null) {
                this.extra = new ArrayDeque();
            }
            ((ArrayDeque) this.extra).add(listener);
        }
    }

    /**
     * cancelled marks a dispatch in progress. A nested or concurrent call returns at once and its
     * event is not delivered. Each listener is removed as it runs, so it sees one event.
     */
    public void dispatch(final Event4 event) {
        QueuedListener listener;
        synchronized (this.target) {
            if (((ArrayDeque) this.extra) == null || this.cancelled) {
                return;
            }
            this.cancelled = true;
        }
        while (true) {
            synchronized (this.target) {
                listener = (QueuedListener) ((ArrayDeque) this.extra).poll();
                if (listener == null) {
                    this.cancelled = false;
                    return;
                }
            }
            // Runs outside the lock, so a handler may add listeners; the running loop hands them
            // this same event.
            listener.handle(event);
        }
    }

    /**
     * 6 builds the subtitle role, 11 a plain lock object for listeners, and any other value a
     * ValueSupplier2 target.
     */
    public MediaPipeline(int i) {
        if (i != 6) {
            if (i != 11) {
                this.target = new ValueSupplier2(10);
                return;
            } else {
                this.target = new Object();
                return;
            }
        }
        FlagState flagState = new FlagState(0);
        this.target = flagState;
        ProviderUtils subtitleParserFactory = new ProviderUtils(28);
        this.extra = subtitleParserFactory;
        this.cancelled = true;
        flagState.subtitleParserFactory = subtitleParserFactory;
        flagState.enabled = true;
    }
}
