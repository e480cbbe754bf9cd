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
 * Media3's asynchronous codec adapter factory, as it stood in MediaPipeline (the parse role): a copy
 * of the library's code that stays out of the build with the other Media3 copies.
 */
public class CodecAdapterFactoryCopy implements ResponseParser {
    public Object target;
    public Object extra;
    public boolean cancelled;

    public CodecAdapterFactoryCopy() {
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
}
